/*
 * Converts MessageEntity to and from JSON objects with Moshi. fromJson reads the thirteen known
 * keys in any order through shared per-type delegate adapters. It records in a bit mask which of
 * the twelve constructor parameters appeared. It then builds the entity either directly or through
 * the Kotlin default-argument constructor, which is found by reflection and cached in
 * constructorRef. The _id key is applied to the built object afterwards because it is not a
 * constructor parameter, and toJson writes every key in a fixed order.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * generated from moshi-kotlin-codegen
 */
class MessageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntity>() {

    /**
     * Key order here fixes the indexes selectName returns, from 0 for messageNo to 12 for _id, so
     * reordering it means renumbering the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageNo", "title",
        "showRegion", "topFlag", "broadcastFlag", "broadcastText", "summary", "coverPicture",
        "contextType", "context", "messageTime", "topInvalidTime",
        "_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "messageNo")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "showRegion")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "messageTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "_id")

    /**
     * Caches the reflective default-argument constructor after its first lookup; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<MessageEntity>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MessageEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): MessageEntity {
        reader.beginObject()
        // Starts with all 32 bits set, and parameter i clears bit i when its key is read, so a bit
        // still set means "use the Kotlin default". A key present with a JSON null still clears
        // its bit, so an explicit null replaces the default.
        var mask = 0xffffffff.toInt()
        var messageNo: String? = null
        var title: String? = null
        var showRegion: Int? = null
        var topFlag: Int? = null
        var broadcastFlag: Int? = null
        var broadcastText: String? = null
        var summary: String? = null
        var coverPicture: String? = null
        var contextType: Int? = null
        var context: String? = null
        var messageTime: Long? = null
        var topInvalidTime: Long? = null
        var id: Int? = null
        while (reader.hasNext()) {
            // Gives the index in options, or -1 for an unlisted key; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messageNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    showRegion = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    topFlag = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    broadcastFlag = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    broadcastText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    coverPicture = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    contextType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    context = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    messageTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    topInvalidTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                // _id has no mask bit because it is assigned after construction; a JSON null here
                // is an error rather than a value.
                12 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id",
                        "_id", reader)
            }
        }
        reader.endObject()
        val result: MessageEntity
        // Bits 0 to 11 all cleared means all twelve parameters arrived. Example: JSON with only
        // title and _id leaves mask at 0xfffffffd, so the else branch runs and every other
        // parameter gets its default.
        if (mask == 0xfffff000.toInt()) {
            // All constructor parameters were present in the JSON.
            result = MessageEntity(
                messageNo,
                title,
                showRegion,
                topFlag,
                broadcastFlag,
                broadcastText,
                summary,
                coverPicture,
                contextType,
                context,
                messageTime,
                topInvalidTime
            )
        } else {
            // Matches the synthetic constructor Kotlin emits for default arguments: the twelve
            // parameters, then an int mask and a marker parameter.
            val localConstructor: Constructor<MessageEntity> = this.constructorRef ?:
                    MessageEntity::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Positions whose mask bit is still set are replaced by their declared defaults, and
            // the final null fills the marker slot.
            result = localConstructor.newInstance(
                messageNo,
                title,
                showRegion,
                topFlag,
                broadcastFlag,
                broadcastText,
                summary,
                coverPicture,
                contextType,
                context,
                messageTime,
                topInvalidTime,
                mask,
                null
            )
        }
        // Without an _id key the object keeps the _id its construction produced.
        result._id = id ?: result._id
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MessageEntity?) {
        // Null input is refused; callers wanting a JSON null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageNo")
        nullableStringAdapter.toJson(writer, value_.messageNo)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("showRegion")
        nullableIntAdapter.toJson(writer, value_.showRegion)
        writer.name("topFlag")
        nullableIntAdapter.toJson(writer, value_.topFlag)
        writer.name("broadcastFlag")
        nullableIntAdapter.toJson(writer, value_.broadcastFlag)
        writer.name("broadcastText")
        nullableStringAdapter.toJson(writer, value_.broadcastText)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("coverPicture")
        nullableStringAdapter.toJson(writer, value_.coverPicture)
        writer.name("contextType")
        nullableIntAdapter.toJson(writer, value_.contextType)
        writer.name("context")
        nullableStringAdapter.toJson(writer, value_.context)
        writer.name("messageTime")
        nullableLongAdapter.toJson(writer, value_.messageTime)
        writer.name("topInvalidTime")
        nullableLongAdapter.toJson(writer, value_.topInvalidTime)
        writer.name("_id")
        intAdapter.toJson(writer, value_._id)
        writer.endObject()
    }
}
