/*
 * Joins the session at an address as an asynchronous task, answering with the resulting connection
 * state.
 */
package calmevio.net;

import calmevio.AsynchronousTask;

import java.io.IOException;
import java.net.InetAddress;

public class Asynch_NetworkSession_Join extends AsynchronousTask<ConnectionState>{
	InetAddress address;
	
	public Asynch_NetworkSession_Join(InetAddress addr)
	{
		address = addr;
		// The address is assigned before start(), so calculateAnswer can read it.
		this.start();
	}
	
	@Override
	protected ConnectionState calculateAnswer() throws SessionException, IOException {
		return NetworkSession.getNetworkSession().joinSession(address);
	}
}
