/*
 * Declares the write side matching FieldReader. The typed writes are keyed by a SerialDescriptor
 * and field, or by an ElementDescriptor and an int for char, byte and short. beginNested returns a
 * MessageWriter.
 */
package app.codec;

import descriptors.SerialDescriptor;

import elements.ElementDescriptor;

import app.serializers.Serializer;

public interface FieldWriter {
    void writeBoolean(SerialDescriptor serialDescriptor, int field, boolean value);
    void writeObject(SerialDescriptor serialDescriptor, int field, Serializer serializer, Object obj);
    void writeFloat(SerialDescriptor serialDescriptor, int field, float value);
    void writeChar(ElementDescriptor byteArray, int length, char value);
    void writeDouble(SerialDescriptor serialDescriptor, int field, double value);
    void writeShort(ElementDescriptor byteArray, int length, short value);
    /**
     * Unlike its neighbours, writeString takes the index first and the descriptor last, so
     * arguments copied from another write call land in the wrong slots.
     */
    void writeString(int index, String value, SerialDescriptor serialDescriptor);
    void writeLong(SerialDescriptor serialDescriptor, int field, long value);
    MessageWriter beginNested(ElementDescriptor byteArray, int length);
    void writeMessage(SerialDescriptor serialDescriptor, int field, Serializer serializer, Object obj);
    void writeByte(ElementDescriptor byteArray, int length, byte value);
    void writeField(int field, int since, SerialDescriptor serialDescriptor);
    void reset(SerialDescriptor serialDescriptor);
    boolean isInitialized(SerialDescriptor serialDescriptor);
}
