/*
 * Runs a connection's blocking disconnect as an asynchronous task, answering true once
 * disconnect() returns.
 */
package calmevio.net;

import calmevio.AsynchronousTask;

public class Asynch_Connection_Disconnect extends AsynchronousTask<Boolean>{
	private Connection connection;
	
	public Asynch_Connection_Disconnect(Connection conn){
		this.connection = conn;
	}
	
	@Override
	protected Boolean calculateAnswer() throws SessionException {
		connection.disconnect();
		return true;
	}

}
