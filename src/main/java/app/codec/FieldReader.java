/*
 * Declares per-field reads that take a field number plus a TimeManager or MessageBuffer and return
 * a typed value. readMessage and readObject hand decoding to a FieldCodec and also take a default
 * value. readNested returns a MessageReader for a span of the given length.
 */
package app.codec;

import logs.AdLog;

import timing.TimeManager;

import messages.MessageBuffer;

import fields.FieldCodec;

public interface FieldReader {
    boolean readBoolean(TimeManager keyHandler, int num);

    char readChar(MessageBuffer valueAndSign, int num);

    byte readByte(MessageBuffer valueAndSign, int num);

    short readShort(MessageBuffer valueAndSign, int num);

    int readInt(TimeManager keyHandler, int num);

    long readLong(TimeManager keyHandler, int num);

    float readFloat(MessageBuffer valueAndSign, int num);

    double readDouble(TimeManager keyHandler, int num);

    String readString(TimeManager keyHandler, int num);

    <T> T readMessage(TimeManager keyHandler, int num, FieldCodec decoder, T defaultValue);

    Object readObject(TimeManager keyHandler, int num, FieldCodec decoder, Object defaultValue);

    int getPosition(TimeManager keyHandler);

    MessageReader readNested(MessageBuffer valueAndSign, int length);

    AdLog getLog();

    void skipField(TimeManager keyHandler);
}
