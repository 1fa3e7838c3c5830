/*
 * Declares reads of unkeyed values, with no field number. newFieldReader and readNested switch to
 * field-keyed or nested reading, and hasNext reports whether reading can continue.
 */
package app.codec;

import timing.TimeManager;

import fields.FieldCodec;

public interface MessageReader {
    short readShort();

    boolean readBoolean();

    char readChar();

    byte readByte();

    int readInt();

    long readLong();

    float readFloat();

    double readDouble();

    String readString();

    <T> T readMessage(FieldCodec decoder);

    FieldReader newFieldReader(TimeManager handler);

    int getPosition(TimeManager handler);

    boolean hasNext();

    MessageReader readNested(TimeManager handler);
}
