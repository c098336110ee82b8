/*
 * Creates a named session on the shared NetworkSession inside an asynchronous task, answering true
 * when creation returns.
 */
package calmevio.net;

import calmevio.AsynchronousTask;

public class Asynch_NetworkSession_Create extends AsynchronousTask<Boolean>{
	String name;
	
	public Asynch_NetworkSession_Create(String name)
	{
		this.name = name;
	}
	
	@Override
	protected Boolean calculateAnswer() throws SessionException {
		NetworkSession.getNetworkSession().createSession(name);
		return true;
	}
}
