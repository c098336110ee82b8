/*
 * String property, set directly or from an XML element's text. It can also be decoded from a
 * buffer as an int length followed by that many two-byte chars.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.jdom.Element;

public class TextProperty extends Property
{
    public String string;

    public TextProperty(String s)
    {
        string = s;
    }

    public TextProperty(Element e)
    {
        string = e.getText();
    }

    public TextProperty(ByteBuffer b)
    {
        int count = b.getInt();

        // Each char takes two bytes, so a length of 10 needs at least 20 bytes remaining; a
        // negative or larger count throws before any char is read.
        if (count < 0 || count > b.remaining() / 2)
        {
            throw new BufferUnderflowException();
        }

        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++)
        {
            builder.append(b.getChar());
        }
        string = builder.toString();
    }

    @Override
    public void encode(ByteBuffer b)
    {
        // Must mirror the buffer constructor, length first and then each char; a string of n chars
        // takes 4 + 2n bytes.
        b.putInt(string.length());

        for (int i = 0; i < string.length(); i++)
        {
            b.putChar(string.charAt(i));
        }
    }
}
