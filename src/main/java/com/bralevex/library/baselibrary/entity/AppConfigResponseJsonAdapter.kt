/*
 * Converts AppConfigResponse to and from a JSON object with Moshi, one property per key. fromJson
 * matches each key against options, reads it with one of three delegate adapters and clears that
 * key's bit in a mask. After the object closes, the mask picks the path: if every key was seen,
 * the plain constructor is called; otherwise a defaults constructor, found by reflection and
 * cached in constructorRef, fills in the declared defaults for the absent keys. toJson writes all
 * eighteen keys in a fixed order.
 */
package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppConfigResponseJsonAdapter internal constructor(moshi: Moshi) :
  JsonAdapter<AppConfigResponse>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson and the mask bit each branch clears; keys not in the list give -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("policePhone", "brandNo", "brandName", "agreement", "privacy",
      "helpCenter", "withdrawalRules", "bankList", "bankSupport", "register", "invite",
      "safetyCenter", "experiencePhone", "safePhone", "mapType", "cloudType",
      "completeInfo", "accountsAnalysis")

  /**
   * Used only for policePhone; fromJson turns a null from it into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "policePhone")

  /**
   * Shared by the fifteen String properties that may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "brandNo")

  /**
   * javaObjectType requests java.lang.Integer, so mapType and cloudType can hold null rather than
   * a primitive 0.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "mapType")

  @Volatile
  private var constructorRef: Constructor<AppConfigResponse>? = null

  /**
   * The capacity 39 is the exact result length: a 21-character prefix, a 17-character class name
   * and one parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AppConfigResponse").append(')') 
      }
public override fun fromJson(reader: JsonReader): AppConfigResponse {
    var policePhone: String? = null
    var brandNo: String? = null
    var brandName: String? = null
    var agreement: String? = null
    var privacy: String? = null
    var helpCenter: String? = null
    var withdrawalRules: String? = null
    var bankList: String? = null
    var bankSupport: String? = null
    var register: String? = null
    var invite: String? = null
    var safetyCenter: String? = null
    var experiencePhone: String? = null
    var safePhone: String? = null
    var mapType: Int? = null
    var cloudType: Int? = null
    var completeInfo: String? = null
    var accountsAnalysis: String? = null
    // Starts with all bits set, and branch n clears bit n, so a set bit among the low 18 marks a
    // key that never appeared. An explicit JSON null still clears its bit, so it replaces the
    // declared default with null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws a JsonDataException that names the property and the reader
            // path.
            policePhone = stringAdapter.fromJson(reader)
                ?:
              throw Util.unexpectedNull("policePhone", "policePhone", reader)

          // $mask = $mask and (1u << 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            brandNo = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            brandName = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            agreement = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            privacy = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            helpCenter = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            withdrawalRules = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            bankList = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            bankSupport = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            register = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            invite = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            safetyCenter = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
            experiencePhone = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
            safePhone = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
            mapType = nullableIntAdapter.fromJson(reader)

          // $mask = $mask and (1u << 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
            cloudType = nullableIntAdapter.fromJson(reader)

          // $mask = $mask and (1u << 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
            completeInfo = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
            accountsAnalysis = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          // selectName does not consume a name it fails to match, so the unknown name is skipped
          // first, then its whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 is -1 with bits 0 to 17 cleared, reached only when all 18 keys were read. For
    // example, a payload with only policePhone and mapType leaves 0xffffbffe, so the reflective
    // path runs instead. The cast of policePhone cannot fail here, because bit 0 is cleared only
    // by branch 0, which throws on null.
    if (mask0 == 0xfffc0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppConfigResponse(
          policePhone = policePhone as String,
          brandNo = brandNo,
          brandName = brandName,
          agreement = agreement,
          privacy = privacy,
          helpCenter = helpCenter,
          withdrawalRules = withdrawalRules,
          bankList = bankList,
          bankSupport = bankSupport,
          register = register,
          invite = invite,
          safetyCenter = safetyCenter,
          experiencePhone = experiencePhone,
          safePhone = safePhone,
          mapType = mapType,
          cloudType = cloudType,
          completeInfo = completeInfo,
          accountsAnalysis = accountsAnalysis
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructorRef = this.constructorRef ?: AppConfigResponse::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType!!,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Absent values are passed as null together with mask0; the defaults constructor uses the
    // declared default for each parameter whose bit is still set. The parameter types looked up
    // above must keep this argument order, or getDeclaredConstructor throws.
    return localConstructorRef.newInstance(policePhone,
    brandNo,
    brandName,
    agreement,
    privacy,
    helpCenter,
    withdrawalRules,
    bankList,
    bankSupport,
    register,
    invite,
    safetyCenter,
    experiencePhone,
    safePhone,
    mapType,
    cloudType,
    completeInfo,
    accountsAnalysis,
    mask0,
    null
    )
    
  }

  /**
   * Writes all eighteen keys in options order; nulls go through the nullable adapters, and whether
   * they appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("policePhone")
    stringAdapter.toJson(writer, value_.policePhone)
    writer.name("brandNo")
    nullableStringAdapter.toJson(writer, value_.brandNo)
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    writer.name("agreement")
    nullableStringAdapter.toJson(writer, value_.agreement)
    writer.name("privacy")
    nullableStringAdapter.toJson(writer, value_.privacy)
    writer.name("helpCenter")
    nullableStringAdapter.toJson(writer, value_.helpCenter)
    writer.name("withdrawalRules")
    nullableStringAdapter.toJson(writer, value_.withdrawalRules)
    writer.name("bankList")
    nullableStringAdapter.toJson(writer, value_.bankList)
    writer.name("bankSupport")
    nullableStringAdapter.toJson(writer, value_.bankSupport)
    writer.name("register")
    nullableStringAdapter.toJson(writer, value_.register)
    writer.name("invite")
    nullableStringAdapter.toJson(writer, value_.invite)
    writer.name("safetyCenter")
    nullableStringAdapter.toJson(writer, value_.safetyCenter)
    writer.name("experiencePhone")
    nullableStringAdapter.toJson(writer, value_.experiencePhone)
    writer.name("safePhone")
    nullableStringAdapter.toJson(writer, value_.safePhone)
    writer.name("mapType")
    nullableIntAdapter.toJson(writer, value_.mapType)
    writer.name("cloudType")
    nullableIntAdapter.toJson(writer, value_.cloudType)
    writer.name("completeInfo")
    nullableStringAdapter.toJson(writer, value_.completeInfo)
    writer.name("accountsAnalysis")
    nullableStringAdapter.toJson(writer, value_.accountsAnalysis)
    writer.endObject()
  }
}
