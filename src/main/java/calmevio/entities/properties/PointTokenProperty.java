/*
 * Records points awarded to a network connection. It is encoded to and decoded from a byte buffer
 * as four address bytes followed by a one-byte count.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class PointTokenProperty extends Property
{
    public final Connection Scorer;
    public final byte Count;

    public PointTokenProperty(Connection scorer, byte amount)
    {
        Count = amount;
        Scorer = scorer;
    }

    public PointTokenProperty(ByteBuffer b) throws UnknownHostException
    {
        // Four bytes matches an IPv4 address; the connection is looked up by that address in the
        // current network session.
        byte[] addr = new byte[4];
        b.get(addr);

        Scorer = NetworkSession.getNetworkSession().getConnection(InetAddress.getByAddress(addr));

        Count = b.get();
    }

    @Override
    public void encode(ByteBuffer b)
    {
        // Order must match the ByteBuffer constructor: address bytes first, then the count.
        b.put(Scorer.RemoteAddress.getAddress());

        b.put(Count);
    }
}
