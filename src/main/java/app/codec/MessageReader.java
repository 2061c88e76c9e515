/*
 * Declares a message-level reader whose typed reads take no arguments. It also has readTag and
 * hasNext, plus accessors for field readers, field counts and nested readers keyed by
 * SerialDescriptor.
 */
package app.codec;

import descriptors.SerialDescriptor;

import app.serializers.Deserializer;

public interface MessageReader {
    short readShort();
    double readDouble();
    FieldReader getFieldReader(SerialDescriptor serialDescriptor);
    Object readValue(Deserializer deserializer);
    byte readByte();
    char readChar();
    int getFieldCount(SerialDescriptor serialDescriptor);
    boolean readBoolean();
    String readString();
    float readFloat();
    long readLong();
    boolean hasNext();
    MessageReader getNestedReader(SerialDescriptor serialDescriptor);
    int readTag();
}
