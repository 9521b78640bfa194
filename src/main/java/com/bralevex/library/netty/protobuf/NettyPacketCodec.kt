/*
 * Converts NettyMsgEntity to and from protobuf bytes without generated classes. encode sizes the
 * array exactly and then writes fields 1 to 5; decode reads tags until the input ends. Handler
 * wraps both for the Netty pipeline. It sits after the varint32 framer, so each decode call sees
 * exactly one packet's bytes.
 */
package com.bralevex.library.netty.protobuf

import com.bralevex.library.netty.data.NettyMsgEntity
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.MessageToMessageCodec

/**
 * Protobuf wire form of one packet, written by hand:
 * message Packet { string id = 1; int32 type = 2; string body = 3; int64 time = 4; bool confirm = 5; }
 * On the link each packet is preceded by its varint32 length.
 */
object NettyPacketCodec {
    private const val ID = 1
    private const val TYPE = 2
    private const val BODY = 3
    private const val TIME = 4
    private const val CONFIRM = 5

    fun encode(msg: NettyMsgEntity): ByteArray {
        // The size is the sum of each written field's tag and value size. body counts only when
        // non-null and confirm only when true, matching the writes below, so the array holds
        // exactly the encoding.
        val size = CodedOutputStream.computeStringSize(ID, msg.id) +
            CodedOutputStream.computeInt32Size(TYPE, msg.type) +
            (msg.body?.let { CodedOutputStream.computeStringSize(BODY, it) } ?: 0) +
            CodedOutputStream.computeInt64Size(TIME, msg.time) +
            (if (msg.confirm) CodedOutputStream.computeBoolSize(CONFIRM, true) else 0)
        val bytes = ByteArray(size)
        val out = CodedOutputStream.newInstance(bytes)
        out.writeString(ID, msg.id)
        out.writeInt32(TYPE, msg.type)
        msg.body?.let { out.writeString(BODY, it) }
        out.writeInt64(TIME, msg.time)
        if (msg.confirm) out.writeBool(CONFIRM, true)
        // Throws if the size sum and the writes disagree, for example when a field is added to one
        // but not the other.
        out.checkNoSpaceLeft()
        return bytes
    }

    fun decode(bytes: ByteArray): NettyMsgEntity {
        val input = CodedInputStream.newInstance(bytes)
        // Absent fields keep these defaults, so a packet written without body decodes with body
        // null, and one without confirm decodes as false.
        var id = ""
        var type = 0
        var body: String? = null
        var time = 0L
        var confirm = false
        while (true) {
            val tag = input.readTag()
            // readTag returns 0 at the end of the input, which ends the loop.
            if (tag == 0) break
            // Unknown field numbers are skipped, so packets that carry extra fields still decode.
            when (WireFormat.getTagFieldNumber(tag)) {
                ID -> id = input.readString()
                TYPE -> type = input.readInt32()
                BODY -> body = input.readString()
                TIME -> time = input.readInt64()
                CONFIRM -> confirm = input.readBool()
                else -> input.skipField(tag)
            }
        }
        return NettyMsgEntity(type, body, confirm, id, time)
    }

    /** Pipeline stage between the varint32 framing and the client's handler. */
    class Handler : MessageToMessageCodec<ByteBuf, NettyMsgEntity>() {
        override fun encode(ctx: ChannelHandlerContext, msg: NettyMsgEntity, out: MutableList<Any>) {
            // Wraps the encoded bytes in a buffer from the channel's allocator. On writes, the
            // length prepender runs after this stage and adds the varint32 length.
            out.add(ctx.alloc().buffer().writeBytes(NettyPacketCodec.encode(msg)))
        }

        override fun decode(ctx: ChannelHandlerContext, msg: ByteBuf, out: MutableList<Any>) {
            // Copies the frame's readable bytes out of the ByteBuf. MessageToMessageCodec releases
            // the frame after decode returns.
            out.add(NettyPacketCodec.decode(ByteBufUtil.getBytes(msg)))
        }
    }
}
