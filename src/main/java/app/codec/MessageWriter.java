/*
 * Declares a message-level writer with argument-less typed writes of single values and writeField
 * taking a descriptor and tag. beginNested is for nested messages, and getFieldWriter and
 * getIndexedFieldWriter reach the field-level writes.
 */
package app.codec;

import descriptors.SerialDescriptor;

import app.serializers.Serializer;

import schema.Schema;

public interface MessageWriter {
    void writeChar(char value);
    void writeShort(short value);
    void writeLong(long value);
    void writeBoolean(boolean value);
    void writeInt(int value);
    void writeByte(byte value);
    void flush();
    void writeField(SerialDescriptor serialDescriptor, int tag);
    void writeString(String value);
    void writeDouble(double value);
    FieldWriter getFieldWriter(SerialDescriptor serialDescriptor);
    void writeFloat(float value);
    MessageWriter beginNested(SerialDescriptor serialDescriptor);
    Schema getSchema();
    FieldWriter getIndexedFieldWriter(SerialDescriptor serialDescriptor, int index);
    void writeMessage(Serializer messageBasedSerializer, Object obj);
}
