/*
 * Keeps the single multiplayer session for this process: a map of connections keyed by remote
 * address, a session state that moves from DISCONNECTED through a lobby state to GAMING, and
 * listeners told when a connection is lost. A host calls createSession and then startGame, which
 * tells each peer the addresses of every other peer, sends a load-map command, waits for load
 * confirmations and then sends start-game. A client calls joinSession, which blocks until its
 * connection is accepted or rejected. Run as a thread, the session calls pump at a rate set by the
 * state, and pump hands each message read from channel 0 to processSystemMessage, which dispatches
 * on its first byte. Outgoing system messages leave the first 18 bytes zeroed and put the header
 * byte at position 18.
 */
package calmevio.net;

import calmevio.HelperMethods;
import calmevio.Main;
import calmevio.screens.DisplayScreen;
import calmevio.screens.EntityAndSettingsLoader;
import calmevio.screens.HUDScreen;
import calmevio.screens.LoadingScreen;
import calmevio.screens.ScreenManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Not a daemon thread, so the JVM stays alive while run loops, which lasts until Main.Running is
 * false or another object replaces the singleton.
 */
public class NetworkSession extends Thread{
	
	/**
	 * List of connections
	 */
	private Map<InetAddress, Connection> connections = new ConcurrentHashMap<InetAddress, Connection>();
	
	/**
	 * Returns null when no connection to that address is registered.
	 */
	public Connection getConnection(InetAddress addr){
		return connections.get(addr);
		
	}
	
	/**
	 * Returns the live view of the map's values, so later additions and removals show through, and
	 * iterating it while the map changes does not throw.
	 */
	public Collection<Connection> getConnections(){
		return connections.values();
		
	}
	
	/**
	 * Adds a connection, returns false if there is already a connection with this address
	 */
	boolean register(Connection c){
		// Keyed by RemoteAddress, so at most one connection per remote address is kept; a second
		// Connection to the same address is not stored and the first one stays.
		if(connections.containsKey(c.RemoteAddress)){
			return false;
		}else{
			connections.put(c.RemoteAddress, c);
			return true;
		}
	}
	
	/**
	 * List of interested connection lost listeners
	 */
	private HashSet<IConnectionLostListener> listeners = new HashSet<IConnectionLostListener>();
	
	
	/**
	 * Removes a connection, returns false if it did not exist
	 */
	boolean unregister(Connection c){
		// Only an accepted connection is disconnected and reported to listeners; a pending or
		// rejected one is just taken out of the map.
		if(c.getState() == ConnectionState.ACCEPTED){
			c.disconnect();
			// Tell all connectionlost listeners that this happened
			for(IConnectionLostListener listener : listeners)
				listener.connectionLost(c);
		}
		
		// Removes whatever connection is mapped to the address, and returns true only when that
		// entry was c itself.
		if(connections.remove(c.RemoteAddress) == c)
			return true;
		else
			return false;
		
	}
	
	/**
	 * True if it is allowed for other remote players to connect to this,
	 * only while in a lobby
	 */
	boolean mayAcceptConnections(){
		// In LOBBY_JOINING, GAMING, DISCONNECTED and NULL this is false, so establishConnection
		// ignores connect commands in those states.
		return state == SessionState.LOBBY_HOST || state == SessionState.LOBBY_CLIENT;
	}
	
	/**
	 * Listeners are kept in a set, so adding the same listener twice still notifies it once.
	 */
	public void registerConnectionLostListener(IConnectionLostListener listener){
		listeners.add(listener);
	}

	public void unregisterConnectionLostListener(IConnectionLostListener listener){
		listeners.remove(listener);
		
	}
	
	/**
	 * Name of this player (myself)
	 */
	public String MyName = "Cactus Fantastico";
	
	/**
	 * Creates the network session (singleton)
	 */
	private NetworkSession() throws SessionException{
		// Called before the duplicate check, so it runs even when the constructor then throws.
		ListenSocket.getSingleton();
		if(singleton != null)
			throw new SessionException("Cannot create a session when one is already created");
		else
			singleton = this;
		
		// Not a daemon thread
		setDaemon(false);
	}

	/**
	 * The singleton that keeps track of who has a socket and who should listen
	 */
	private static NetworkSession singleton = null;
	/**
	 * Gets a network session, creates one if there is none
	 */
	public static NetworkSession getNetworkSession(){
		// The constructor stores itself into singleton, so this assignment writes the same object;
		// the pumping loop does not run until the caller starts the thread.
		try{
			if(singleton == null)
				singleton = new NetworkSession();
		}catch(SessionException e){
			
		}
		return singleton;
	}
	
	/**
	 * Clearing singleton ends run's loop, which then disconnects every connection; the next
	 * getNetworkSession builds a fresh session.
	 */
	public void disposeSession(){
		singleton = null;
	}

	/**
	 * Volatile because the pumping thread and the calling threads both read and write it.
	 */
	private volatile SessionState state = SessionState.DISCONNECTED;
	
	/**
	 * What to do with this packet? (Ignore it)
	 */
	private static final byte IgnoreThisMessage = -1;
	
	/**
	 * Command in a system message to load a map, followed by the length of the map name and the name
	 */
	private static final byte LoadMapHeader = 0;
	/**
	 * Confirms that the remote player has loaded the map
	 */
	private static final byte MapLoadedConfirmationHeader = 1;
	
	/**
	 * Clear screen and start the game
	 */
	private static final byte StartGameHeader = 3;
	
	/**
	 * Command to establish a connection to the address that follows
	 */
	private static final byte EstablishConnectionHeader = 4;
	
	/**
	 * Connection establish succeeded
	 */
	private static final byte EstablishSuccessHeader = 5;
	/**
	 * Connection establish failure
	 */
	private static final byte EstablishFailureHeader = 6;
	
	/**
	 * Goes through getNetworkSession, so asking for the state creates a session when none exists.
	 */
	public static SessionState getSessionState(){
		NetworkSession ses = getNetworkSession();
		if(ses == null)
			return SessionState.NULL;
		else
			return ses.state;
	}
	
	public Future<ConnectionState> beginJoinSession(InetAddress addr){
		return new Asynch_NetworkSession_Join(addr);
	}
	
	public ConnectionState joinSession(InetAddress addr) throws SessionException, IOException{
		// Drops every existing connection and resets to DISCONNECTED before joining.
		disconnectSession();
		
		state = SessionState.LOBBY_JOINING;
		Connection c = null;
		// A ConnectionException from connect is taken to mean a connection to this host exists, so
		// the registered one is used instead.
		try{
			c = new Connection(addr);
			c.connect(MyName);
		}catch(ConnectionException e){
			System.out.println("Alreadt a connection to this host");
			c = connections.get(addr);
		}
		
		// Blocks the calling thread, checking every 10 ms with no time limit, until the connection
		// ends up ACCEPTED or REJECTED.
		while(c.getState() != ConnectionState.ACCEPTED
				&& c.getState() != ConnectionState.REJECTED){
			HelperMethods.sleep(10);
			System.out.println("Waiting, state = " + c.getState());
		}
		
		if(c.getState() == ConnectionState.ACCEPTED){
			state = SessionState.LOBBY_CLIENT;
		}else{
			state = SessionState.DISCONNECTED;
		}
		
		return c.getState();	
	}
	
	public void createSession(String name) throws SessionException{
		// Refused only while gaming; in any lobby state the old session is torn down first.
		if(getSessionState() == SessionState.GAMING)
			throw new SessionException("Cannot create while in a game");
		
		disconnectSession();
		
		// No connection is opened here; remote players join while mayAcceptConnections is true.
		state = SessionState.LOBBY_HOST;
		System.out.println("Started a network session");
	}
	
	public void disconnectSession(){
		List<Connection> c = new ArrayList<Connection>();
		
		for(Connection conn : connections.values())
			c.add(conn);
		
		for(Connection conn : c)
			conn.disconnect();
		
		connections.clear();
		
		state = SessionState.DISCONNECTED;

	}
	
	@Override
	protected void finalize() throws Throwable {
		try{
			disposeSession();
		}finally{
			super.finalize();
		}
	}
	
	public void startGame(String mapName) throws SessionException, IOException{
		// Only the lobby host may start; a client or a disconnected session gets a
		// SessionException.
		if(getSessionState() != SessionState.LOBBY_HOST)
			throw new SessionException("Must be session host to start game");
		

		// All the connections need to be told about all other connections!!!
		for(Connection c : connections.values()){
			// Covers every ordered pair of distinct connections, so with peers A, B and C six
			// messages go out and each peer learns the other two addresses.
			for(Connection to : connections.values()){
				if(c != to){
					// 23 bytes: 18 zero bytes, the header at index 18, and the first four raw
					// address bytes at 19 to 22.
					ByteBuffer b = ByteBuffer.allocate(23);
					b.position(18);
					b.put(EstablishConnectionHeader);
					b.put(to.RemoteAddress.getAddress()[0]);
					b.put(to.RemoteAddress.getAddress()[1]);
					b.put(to.RemoteAddress.getAddress()[2]);
					b.put(to.RemoteAddress.getAddress()[3]);
					
					
					// Only accepted connections are told; a failed send is logged and that pair is
					// skipped.
					if(c.getState() == ConnectionState.ACCEPTED){
						try{
							c.send(b.array(), SendType.ReliableUnordered, (byte)0);
						}catch(ConnectionException e){
							System.out.println("Connection exception sending connection establish commend to " + c.RemoteAddress);
						}
					}
				}
			}
		}
		
		// Tracks which peers were actually sent the load command, so only they are waited for.
		List<Connection> loading = new ArrayList<Connection>();
		
		// Cleared so confirmations from an earlier startGame do not count for this one.
		confirmedLoadedMap.clear();
		
		// Next, load the map
		byte[] name = mapName.getBytes();
		for(Connection c : connections.values()){
			// Header, 4-byte big-endian length and name after the 18 zero bytes; for a 5-byte name
			// the buffer is 23 + 5 = 28 bytes, matching what loadMap reads back.
			ByteBuffer b = ByteBuffer.allocate(23 + name.length);
			b.position(18);
			b.put(LoadMapHeader);
			b.putInt(name.length);
			b.put(name);
			
			if(c.getState() == ConnectionState.ACCEPTED){
				try{
					c.send(b.array(), SendType.ReliableUnordered, (byte)0);
					loading.add(c);
				}catch(ConnectionException e){
					System.out.println("Connection exception loading game!");
				}
			}
		}
		
		// Wait until all the remote players still connected have loaded the map
		while(!confirmedLoadedMap.containsAll(loading)){
			// Pumping here lets confirmations arrive even if the session thread was never started;
			// pump is synchronized, so this call and the thread's call never interleave.
			System.out.println("Waiting for remote players to load map, " + confirmedLoadedMap.size() + "/" + loading.size());
			pump();
			HelperMethods.sleep(100);
			// Peers that are no longer accepted are dropped from the wait, so a lost peer cannot
			// block forever; once loading is empty containsAll is true and the loop ends.
			for(Iterator<Connection> i = loading.iterator(); i.hasNext();)
				if(i.next().getState() != ConnectionState.ACCEPTED)
					i.remove();
		}
		
		// Next, start the game on them all
		for(Connection c : connections.values()){
			// 19 bytes: the 18 zero bytes plus the start-game header.
			ByteBuffer b = ByteBuffer.allocate(19);
			b.position(18);
			b.put(StartGameHeader);
			
			if(c.getState() == ConnectionState.ACCEPTED){
				try{
					c.send(b.array(), SendType.ReliableUnordered, (byte)0);
				}catch(ConnectionException e){
					System.out.println("Connection exception starting game!");
				}
			}
		}
		
		// Set only after start-game has gone out, after which run pumps every 500 ms.
		state = SessionState.GAMING;

	}
	
	/**
	 * Sends the whole backing array regardless of position and limit, so the buffer must be
	 * array-backed; note send takes the transport mode before the channel.
	 */
	public void sendToAll(ByteBuffer packet, byte channel, byte transportMode) throws IOException{
		byte[] data = packet.array();
		for(Connection c : connections.values()){
			try{
				// On a failed send to a rejected peer, unregister does not notify (it only does
				// for accepted ones), so this catch is the single notification, and only when the
				// peer was still registered.
				c.send(data,  transportMode, channel);
			}catch(ConnectionException e){
				// The other side left: tell the connection lost listeners, once
				if(c.getState() == ConnectionState.REJECTED && unregister(c))
					for(IConnectionLostListener listener : listeners)
						listener.connectionLost(c);
			}
		}
	}
	
	/**
	 * Copies length bytes from start; for start 2 and length 3 it sends array[2], array[3],
	 * array[4].
	 */
	public void sendToAll(byte[] array, int start, int length, byte channel, byte transportMode) throws IOException{
		byte[] data = new byte[length];
		for(int i = 0; i < length; i++)
			data[i] = array[i+start];
		
		for(Connection c : connections.values()){
			try {
				c.send(data, transportMode, channel);
			} catch (ConnectionException e) {
				if(c.getState() == ConnectionState.REJECTED && unregister(c))
					for(IConnectionLostListener listener : listeners)
						listener.connectionLost(c);
			}
		}
	}

	@Override
	public void run() {
		
		// Ends when this object is no longer the singleton or the game stops running.
		while(singleton == this && Main.Running){
			// Sleeps 1000 ms when idle, 10 ms in any lobby state and 500 ms while gaming, then
			// pumps.
			switch(getSessionState()){
			case NULL:
			case DISCONNECTED:
				HelperMethods.sleep(1000); 
				break;
			case LOBBY_HOST:
			case LOBBY_JOINING:
			case LOBBY_CLIENT:
				HelperMethods.sleep(10); 
				break;
			case GAMING:
				// We do not need to listen as often here
				HelperMethods.sleep(500);
				break;
			default:
			}
			
		
			pump();
		}
		
		if(singleton != this)
			System.out.println("Singleton is no longer equal to this sessionending asynchronous pumping");
		else
			System.out.println("Main.Running is false, ending asynchronous pumping");
		
		// Every connection is closed once the loop ends.
		disconnectSession();
	}

	/**
	 * Synchronized so startGame's direct call and the session thread's call do not run at once.
	 */
	public synchronized void pump() {
		/*
		 * Currently, we dont need to differentiate between small/large or server/client, so
		 * we just try and receive for every connection/transport mode combination
		 */

		byte transportMode = 0;


		for(Connection c : connections.values())




			for(int i = 1; i < 4; i++){


				// Transport mode for channel 0 doesnt matter
				transportMode = 0;
				if(i == 0)
					transportMode = 0;
				else if(i == 1)
					transportMode = SendType.ReliableUnordered;
				else if(i == 2)
					transportMode = SendType.UnreliableOrdered;
				else
					transportMode = SendType.UnreliableUnordered;

				ByteBuffer buf;

				try{
					// One receive per mode per connection per pump, so a backlog drains one
					// message per mode each call; null means nothing was waiting.
					buf = c.receive(transportMode, (byte)0);

					if(buf != null){
						processSystemMessage(buf, c);
					}
				}catch(NullPointerException e){
					System.out.println("Exception in network pumping in NetworkSession, thread is dead");
					throw e;
				}
			}


	}
	
	/**
	 * Who has loaded the map in the current process?
	 */
	private HashSet<Connection> confirmedLoadedMap = new HashSet<Connection>();

	private void processSystemMessage(ByteBuffer b, Connection c) {
		// Header values without a case, IgnoreThisMessage among them, fall to default and are
		// dropped.
		byte flag = b.get();
		switch(flag){
		case LoadMapHeader:
			loadMap(b, c);
			break;
		case MapLoadedConfirmationHeader:
			// A set, so duplicate confirmations from one peer count once.
			confirmedLoadedMap.add(c);
			break;
		case StartGameHeader:
			// Clears all screens and unpauses, then stacks the HUD above the game display.
			ScreenManager.clear();
			Main.Paused = false;
			ScreenManager.showScreenTop(new DisplayScreen());
			ScreenManager.showScreenTop(new HUDScreen());
			break;
		case EstablishConnectionHeader:
			establishConnection(b,c);
			break;
		case EstablishSuccessHeader:
			// Reads back the four address bytes that establishConnection echoed.
			byte[] bytes = new byte[]{b.get(), b.get(), b.get(), b.get()};
			try {
				InetAddress addr = InetAddress.getByAddress(bytes);
				System.out.println(c.RemoteAddress + " established a connection to " + addr);
			} catch (UnknownHostException e) {
				System.out.println(c.RemoteAddress + " established a connection to unknown host");
			}
			break;
		case EstablishFailureHeader:
			bytes = new byte[]{b.get(), b.get(), b.get(), b.get()};
			try {
				InetAddress addr = InetAddress.getByAddress(bytes);
				System.out.println(c.RemoteAddress + " failed to establish a connection to " + addr + " DROPPING " + addr);
			} catch (UnknownHostException e) {
				System.out.println(c.RemoteAddress + " failed to connect a connection to unknown host DROPPING");
			}
			// A peer that could not reach another peer is disconnected.
			c.disconnect();
			break;
		default:
			break;
		}
	}

	private void loadMap(ByteBuffer b, final Connection conn) {
		// Checked against the bytes left, so a negative or oversized length from a peer is logged
		// and ignored instead of failing on the allocation or the read.
		int length = b.getInt();
		if(length < 0 || length > b.remaining()){
			System.out.println("Received a load map command with an invalid map name length " + length + " from " + conn.RemoteAddress);
			return;
		}
		
		// The current top screen is removed before the loading screen goes on top.
		ScreenManager.removeScreen(ScreenManager.getTopScreen());

		String s = "";
		
		byte[] bytes = new byte[length];
		
		b.get(bytes);
		
		s += new String(bytes);
		// Replies only to the peer that sent the load command; the host adds that connection to
		// confirmedLoadedMap when the reply arrives.
		ICallback completion = new ICallback(){
			public void Callback(Object sender, String message){
				System.out.println("Loaded map");
				ByteBuffer buf = ByteBuffer.allocate(19);
				buf.position(18);
				buf.put(MapLoadedConfirmationHeader);
				
				try {
					conn.send(buf.array(), SendType.ReliableUnordered, (byte)0);
				} catch (IOException e) {
					System.out.println("Tried to send a map loaded confirmation, but got exception " + e);
				} catch (ConnectionException e) {
					System.out.println("Tried to send a map loaded confirmation, but got exception " + e);
				}
				
			}
		};
		EntityAndSettingsLoader l = new EntityAndSettingsLoader(s);
		ScreenManager.showScreenTop( new LoadingScreen(l, completion));
		
	}

	private void establishConnection(ByteBuffer b, Connection conn) {
		// The four address bytes are read before the lobby check, so the message is fully consumed
		// either way.
		byte[] bytes = new byte[]{b.get(), b.get(), b.get(), b.get()};
		
		// Outside a lobby state no reply is sent at all.
		if(!mayAcceptConnections())
			return;
		
		
		// Lets the finally block tell the self-connect return apart from the other exits and send
		// no reply for it.
		boolean skipped = false;
		
		Connection c = null;
		InetAddress addr = null;
		try {
			addr = InetAddress.getByAddress(bytes);
			
			if(addr.equals(InetAddress.getLocalHost())){
				System.out.println("Not connecting to myself");
				skipped = true;
				return; // We're talking to ourself!
			}
			
			// An existing connection is not replaced; it counts as success if it is already
			// accepted.
			c = connections.get(addr);
	
			if(c == null){
				System.out.println("Received a command to connect to " + addr.toString());
				
				c = new Connection(addr);
				c.connect(MyName);
				
				if(c.getState() != ConnectionState.ACCEPTED)
					System.out.println("Received a command to connect to " + bytes[0] + "." + bytes[1] + "." + bytes[2] + "." + bytes[3]
							+ " but connection state is " + c.getState());	
			}else{
					System.out.println("Received a command to connect to " + addr.toString() + " but we're already connected");
				}
			
			
		} catch (UnknownHostException e) {
			System.out.println("Received a command to connect to " + bytes[0] + "." + bytes[1] + "." + bytes[2] + "." + bytes[3]
					+ " but address cannot be resolved");
		} catch (IOException e) {
			System.out.println("Received a command to connect to " + bytes[0] + "." + bytes[1] + "." + bytes[2] + "." + bytes[3]
					+ " but got an IO error");
		} catch (ConnectionException e) {
				System.out.println("Received a command to connect to " + bytes[0] + "." + bytes[1] + "." + bytes[2] + "." + bytes[3]
						+ " but got a connection exception (Connection already exists)");
			} finally{
				// Runs on every exit but the self-skip; the reply is success only when c exists
				// and is accepted, so an unresolvable address, with c still null, sends a failure.
				if(skipped)
					System.out.println("Skipping sending response to server for connection command to " + addr + " (myself)");
				else{
					boolean success = c != null && c.getState() == ConnectionState.ACCEPTED;
					System.out.println("Sending sucess = " + success + " as response for connection to " + (addr == null ? "null" : addr));
					
					// Same 23-byte layout as the connect command, echoing the same four bytes so
					// the host can tell which address the reply is about.
					ByteBuffer buf = ByteBuffer.allocate(23);
					buf.position(18);
					buf.put(success ? EstablishSuccessHeader : EstablishFailureHeader);
					buf.put(bytes);
					
					try {
						conn.send(buf.array(), SendType.ReliableUnordered, (byte)0);
					} catch (IOException e1) {
						System.out.println("IOException when sending system message");
					} catch (ConnectionException e1) {
						System.out.println("ConnectionException when sending system message");
					}
				}
			}
		
		
		
	}
	
	
	
}
