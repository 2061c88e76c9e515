/*
 * Declares field-level reads. Most take a SerialDescriptor, and the typed value reads also take an
 * int field. The char, byte and short reads, like getNestedReader, take an ElementDescriptor and
 * an int instead.
 */
package app.codec;

import descriptors.SerialDescriptor;

import elements.ElementDescriptor;

import app.serializers.Deserializer;
import app.serializers.Serializer;

import schema.Schema;

public interface FieldReader {
    MessageReader getNestedReader(ElementDescriptor byteArray, int length);
    long readLong(SerialDescriptor serialDescriptor, int field);
    int getSize(SerialDescriptor serialDescriptor);
    byte readByte(ElementDescriptor byteArray, int length);
    /**
     * readMessage takes a Deserializer where readObject takes a Serializer. Both also receive an
     * object and return an Object.
     */
    Object readMessage(SerialDescriptor serialDescriptor, int field, Deserializer deserializer, Object obj);
    char readChar(ElementDescriptor byteArray, int length);
    void clear(SerialDescriptor serialDescriptor);
    boolean readBoolean(SerialDescriptor serialDescriptor, int field);
    Object readObject(SerialDescriptor serialDescriptor, int field, Serializer serializer, Object obj);
    Schema getSchema();
    String readString(SerialDescriptor serialDescriptor, int field);
    float readFloat(SerialDescriptor serialDescriptor, int field);
    short readShort(ElementDescriptor byteArray, int length);
    double readDouble(SerialDescriptor serialDescriptor, int field);
    int readInt(SerialDescriptor serialDescriptor, int field);
}
