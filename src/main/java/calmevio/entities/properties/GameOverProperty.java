/*
 * Carries the final score table as pairs of connection and score, and sends it as a count followed
 * by one entry per player. Decoding rebuilds each connection by looking up its IPv4 address in the
 * current network session.
 */
package calmevio.entities.properties;

import calmevio.GenericTuple2;
import calmevio.entities.Property;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GameOverProperty extends Property
{
	public final List<GenericTuple2<Connection, Integer>> Scores;
	
	public GameOverProperty(List<GenericTuple2<Connection, Integer>> scores)
	{
		this.Scores = scores;
	}
	
	private static List<GenericTuple2<Connection, Integer>> parseScores(ByteBuffer b)
	{
		List<GenericTuple2<Connection, Integer>> l = new ArrayList<GenericTuple2<Connection, Integer>>();
		
		// Wire format: an int count, then per entry four address bytes and an int score; two
		// entries take 4 + 2 × 8 = 20 bytes.
		int length = b.getInt();
		for (int i = 0; i < length; i++)
		{
			byte[] bytes = new byte[4];
			// Exactly four address bytes are read for each entry.
			b.get(bytes);
			int score = b.getInt();
			
			try
			{
				InetAddress addr = InetAddress.getByAddress(bytes);
				
				// The connection comes from the session's own table, so the result depends on
				// which peers are connected when decoding.
				Connection conn = NetworkSession.getNetworkSession().getConnection(addr);
				
				l.add(new GenericTuple2<Connection, Integer>(conn, score));
			}
			catch (UnknownHostException e)
			{
				// The entry is skipped, but its eight bytes are already consumed, so the next
				// entry still reads from the right place.
				System.out.println("Unknown host parsing remote score table");
			}
		}
		
		return l;
	}
	
	public GameOverProperty(ByteBuffer b)
	{
		this(parseScores(b));
	}
	
	@Override
	public void encode(ByteBuffer b)
	{
		b.putInt(this.Scores.size());
		
		for (int i = 0; i < this.Scores.size(); i++)
		{
			// Each entry is the remote address's raw bytes followed by the score, in list order.
			byte[] bytes = this.Scores.get(i).getKey().RemoteAddress.getAddress();
			b.put(bytes);
			b.putInt(this.Scores.get(i).getValue());
		}
	}
}
