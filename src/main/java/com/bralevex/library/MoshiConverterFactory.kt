package com.bralevex.library

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converter: request bodies and response bodies as JSON through Moshi.
 */
class MoshiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = moshi.adapter<Any>(type)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val reader = JsonReader.of(it.source())
                val value = adapter.fromJson(reader)
                if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                    throw com.squareup.moshi.JsonDataException("JSON document was not fully consumed.")
                }
                value
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter: JsonAdapter<Any> = moshi.adapter(type)
        return Converter<Any, RequestBody> { value ->
            val buffer = Buffer()
            adapter.toJson(buffer, value)
            buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        @JvmStatic
        fun create(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory(moshi)
    }
}
