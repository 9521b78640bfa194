/*
 * Converts FileUploadEntity to and from a JSON object with Moshi. fromJson reads up to five keys
 * and clears one mask bit for each key it sees. When all five are present it calls the constructor
 * directly; otherwise it passes the values and the mask to a cached defaults constructor, so
 * absent keys take the class's declared defaults. toJson writes all five keys back.
 */
package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FileUploadEntityJsonAdapter internal constructor(moshi: Moshi) :
  JsonAdapter<FileUploadEntity>() {
  /**
   * The position of each name is its branch number and mask bit: key is bit 0 and success is bit
   * 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "validUrl",
      "description", "fileName", "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "key")

  /**
   * Boxed Boolean, so success can be null as well as true or false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "success")

  @Volatile
  private var constructorRef: Constructor<FileUploadEntity>? = null

  /**
   * 38 is the result length: a 21-character prefix, a 16-character class name and one parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FileUploadEntity").append(')') 
      }
public override fun fromJson(reader: JsonReader): FileUploadEntity {
    var key: String? = null
    var validUrl: String? = null
    var description: String? = null
    var fileName: String? = null
    var success: Boolean? = null
    // A key that is present clears its bit even when its value is JSON null, so that null
    // overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            key = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            validUrl = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            description = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            fileName = nullableStringAdapter.fromJson(reader)

          // $mask = $mask and (1u << 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            success = nullableBooleanAdapter.fromJson(reader)

          // $mask = $mask and (1u << 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared. For example, {"key":"a","success":true} leaves
    // 0xffffffee, so the reflective path runs and validUrl, description and fileName take their
    // defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FileUploadEntity(
          key = key,
          validUrl = validUrl,
          description = description,
          fileName = fileName,
          success = success
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructorRef = this.constructorRef ?: FileUploadEntity::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType!!,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Argument order must match the parameter types looked up above and end with the mask and a
    // null marker.
    return localConstructorRef.newInstance(key,
        validUrl,
        description,
        fileName,
        success,
        mask0,
        null
    )
    
  }

  override fun toJson(writer: JsonWriter, value_: FileUploadEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("validUrl")
    nullableStringAdapter.toJson(writer, value_.validUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
