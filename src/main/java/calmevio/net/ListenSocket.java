package calmevio.net;

import calmevio.HelperMethods;
import calmevio.Main;
import calmevio.screens.NetgraphOverlay;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Random;

/**
 * A class to manage all system packets. This is a singleton running as a
 * daemon thread listening for packets on listenPort.
 * 
 * Packet format:
 * [bytes(0,1)] gameid -> [byte 2] packet type flag -> (protocol specific data)
 * The packet type flag allows differentiation between different kinds of
 * packets: 0 connection request, 1 disconnect alert, 2 connection ack,
 * 3 connection reject, 6 user data.
 */
public class ListenSocket extends Thread {
	/**
	 * Derived from String.hashCode, which every build computes the same way. Datagrams whose first
	 * two bytes differ are dropped in run.
	 */
	public static final short gameId = (short) (Math.abs("GunRunner".hashCode()) % Short.MAX_VALUE);
	
	/*
	 * The port the Listener listens on for datagrams.
	 */
	public static final int listenPort = 45563;
	
	Random random = new Random(System.nanoTime());
	
	//Should be between 0 and 1
	public static final float DROP_PACKETS = 0.0f;
	
	private DatagramSocket socket;

	private static ListenSocket singleton = null;

	/**
	 * Created on first use. Construction binds the port and starts the listening thread.
	 */
	public static ListenSocket getSingleton() {
		if (singleton == null) {
			singleton = new ListenSocket();
		}
		return singleton;
	}

	/**
	 * Retries the bind every second and does not return until the port is bound.
	 */
	private ListenSocket() {
		boolean retry = true;
		
		/*
		 * If creating the listen socket throws Socket exception, there is
		 * likely a stale 'DatagramSocket' left on the system that has locked
		 * the port. In this situation keep creating new listen sockets until
		 * an accept-able socket is retrieved.
		 */
		while(retry){
			try{
				System.out.println("Creating listen socket");
				socket = new DatagramSocket(listenPort);
				System.out.println("Bound = " + socket.isBound() + " port = " + socket.getLocalPort());
				retry = false;
			}catch (java.net.SocketException e){
				System.err.println("Socket exception thrown when creating listen socket, retrying");
				retry = true;
				HelperMethods.sleep(1000);
			}
		}
		// Daemon, so this thread alone does not keep the JVM alive.
		setDaemon(true);
		this.start();
	}

	/*
	 * Send methods - write messages to the given data array and send them
	 * to the listen port of the remote address
	 */
	public void send(DatagramPacket packet) throws IOException, SocketException {
		// Every peer listens on the same fixed port, so any other destination port is refused.
		if (packet.getPort() != listenPort) {
			throw new SocketException("Incorrect port specified");
		}

		NetgraphOverlay.sendBytes(packet.getLength());
		socket.send(packet);
	}

	public void send(byte[] data, InetAddress addr) throws IOException, SocketException {
		DatagramPacket packet = new DatagramPacket(data, 0, data.length, addr, listenPort);
		send(packet);
	}

	public void sendConnectionRequest(InetAddress remoteAddr, String name) throws SocketException, IOException {
		// Each char takes 2 bytes. Example: "abc" needs 2 + 1 + 4 + 6 = 13 bytes.
		ByteBuffer packet = ByteBuffer.allocate(2 + 1 + 4 + name.length() * 2);
		packet.putShort(gameId);
		packet.put(PacketHeader.CONNECTION_REQUEST);
		//Write the length of the string
		packet.putInt(name.length());
		for (int i = 0; i < name.length(); i++){
			packet.putChar(name.charAt(i));
		}
		send(packet.array(), remoteAddr);
	}

	public void sendDisconnectAlert(InetAddress remoteAddr) throws SocketException, IOException {
		ByteBuffer packet = ByteBuffer.allocate(2 + 1);
		packet.putShort(gameId);
		packet.put(PacketHeader.DISCONNECTION_ALERT);
		send(packet.array(), remoteAddr);
	}

	@Override
	public void run() {
		// Large enough for the biggest possible UDP datagram.
		byte[] dataBuffer = new byte[64 * 1024];// 64KiB
		DatagramPacket readPacket = new DatagramPacket(dataBuffer, 0, dataBuffer.length);
		ByteBuffer readBuffer = ByteBuffer.wrap(dataBuffer);
		// Keeps receiving after Main.Running is cleared until the session reports DISCONNECTED, so
		// disconnect alerts can still be answered.
		while (Main.Running || NetworkSession.getSessionState() != SessionState.DISCONNECTED) {
			//Reset the position
			readBuffer.rewind();
			try {
				//Receive the packet and put it in the datagram packet - this will update length
				socket.receive(readPacket);
				NetgraphOverlay.receivedBytes(readPacket.getLength());
			} catch (SocketTimeoutException e) {
				// Do nothing
			} catch (IOException e) {
				System.out.println(e.getMessage());
				continue;
			}
			
			// Parsing starts from byte 0 of the shared array, which each receive overwrites.
			readBuffer.rewind();
			//Ensure the packet is valid - if not ignore
			short idHeader = readBuffer.getShort();
			if (idHeader != gameId) {
				System.err.println("Packet received with an invalid game id");
				continue;
			}

			try{
				// Any exception from a malformed packet is logged so the thread keeps running.
				handlePacket(new InetSocketAddress(readPacket.getAddress(), readPacket.getPort()), readBuffer);
			}catch (Exception e){
				System.err.println("Listen socket: Handling a packet threw : " + e);
			}
		}
	}

	/*
	 * The reader makes sure the packet is legitimate and submits it here, where
	 * it is handled to remove all protocol specific code
	 */
	private void handlePacket(InetSocketAddress addr, ByteBuffer buffer) {
		// The position is 2 here, just after the game id.
		byte flag = buffer.get();
		switch (flag) {
			//Connection request
			case PacketHeader.CONNECTION_REQUEST:
				handleConnectionRequest(addr, buffer);
				break;
			case PacketHeader.DISCONNECTION_ALERT:
				handleDisconnectionAlert(addr, buffer);
				break;
			case PacketHeader.CONNECTION_ACCEPTED:
				/*
				 * Read connection name and store this in the connection we know
				 * about
				 */
				NetworkSession.getNetworkSession().getConnection(addr.getAddress()).setState(ConnectionState.ACCEPTED);
				int remoteNameLength = buffer.getInt();
				String remoteName = "";
				for (int i = 0; i < remoteNameLength; i++){
					remoteName += buffer.getChar();
				}
				NetworkSession.getNetworkSession().getConnection(addr.getAddress()).setRemoteName(remoteName);
				break;
			case PacketHeader.CONNECTION_REJECTED:
				NetworkSession.getNetworkSession().getConnection(addr.getAddress()).setState(ConnectionState.REJECTED);
				break;
			//Allow user receiption
			case PacketHeader.USER_DATA:
				handleUserData(addr, buffer);
				break;
			default:
				System.err.println("Unknown system packet flag " + flag);
		}
		
	}
	
	/*
	 * Read the next byte, which indicates the channel and deliver to the
	 * appropriate channel
	 */
	private void handleUserData(InetSocketAddress addr, ByteBuffer buffer) {
		Connection conn = NetworkSession.getNetworkSession().getConnection(addr.getAddress());
		if (conn == null){
			System.out.println("Packet received from an unknown host");
			return;
		}
		
		//Get the length of the rest of the packet
		short length = buffer.getShort();

		//Read the rest of the buffer
		byte[] data = new byte[length];
		// The copy begins at the channel byte, so the channel can read its own header and acks.
		buffer.get(data);
		
		//Place the datagram packet for the remainder of the packet
		//- write the channel byte as well so that its acks are registered
		DatagramPacket packet = new DatagramPacket(data, 0, data.length, addr.getAddress(), addr.getPort());
		conn.enqueueDataMessage(packet);
	}

	private void handleDisconnectionAlert(InetSocketAddress addr, ByteBuffer buffer) {
		// Mark any known connection as rejected and answer with a
		// disconnect alert of our own
		Connection conn = NetworkSession.getNetworkSession().getConnection(addr.getAddress());
		if (conn != null && conn.getState() == ConnectionState.REJECTED) return; // already answered; answering again ping-pongs forever
		if (conn != null) {
			// Leaving ACCEPTED is what ends a local disconnect() loop waiting for this reply.
			conn.setState(ConnectionState.REJECTED);
		}
		System.out
				.println("Received a disconnection alert from " + addr + " there is no known connection to this address");
		try {
			// Answers even when no connection to the address is known.
			getSingleton().sendDisconnectAlert(addr.getAddress());
		} catch (SocketException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	private void handleConnectionRequest(InetSocketAddress addr, ByteBuffer buffer) {
		// If the session is accepting connection requests - accept
		if (NetworkSession.getNetworkSession().mayAcceptConnections()) {
			System.out.println("Accepting a connection request from " + addr);
			acceptConnectionRequest(addr, buffer);
			// Else reject the request
		} else {
			System.out.println("Denied a connection request from " + addr);
			rejectConnectionRequest(addr, buffer);
		}
	}

	private void acceptConnectionRequest(InetSocketAddress addr, ByteBuffer buffer) {
		// Create the connection which will confirm with the host
		// If there is an existing connection with the address use it
		Connection conn = NetworkSession.getNetworkSession().getConnection(addr.getAddress());
		
		//Read the connection name
		int remoteNameLength = buffer.getInt();
		String remoteName = "";
		for (int i = 0; i < remoteNameLength; i++){
			remoteName += buffer.getChar();
		}
		
		if (conn == null) {
			// If we can't create the connection, send a rejection
			boolean success = false;
			// Retry 10 times to create the connection
			for (int i = 0; i < 10 && !success; i++) {
				try {
					conn = new Connection(addr.getAddress());

					conn.setRemoteName(remoteName);
					
					success = true;
				} catch (Exception e) {
					System.out.println("Listen socket created a connection, but we got an exception");
				}
			}
		}

		if (conn != null) {
			// Same layout as a connection request, with the ACCEPTED flag and this session's name.
			ByteBuffer packet = ByteBuffer.allocate(2 + 1 + 4 + NetworkSession.getNetworkSession().MyName.length() * 2);
			packet.putShort(gameId);
			packet.put(PacketHeader.CONNECTION_ACCEPTED);
			packet.putInt(NetworkSession.getNetworkSession().MyName.length());
			for (int i = 0; i < NetworkSession.getNetworkSession().MyName.length(); i++){
				packet.putChar(NetworkSession.getNetworkSession().MyName.charAt(i));
			}
			
			//We have a remote connection, pass it regardless
			conn.setState(ConnectionState.ACCEPTED);
			try {
				conn.send(packet.array());
			} catch (Exception e) {
				System.out.println("Excepting sending connection confirmation Ack");
			}
		} else {
			System.out.println("Failed to create a return connection, send a rejection");
			rejectConnectionRequest(addr, buffer);
		}
	}

	/**
	 * Carries only the game id and flag. Send errors are swallowed, so a requester that gets
	 * nothing keeps retrying from connect().
	 */
	private void rejectConnectionRequest(InetSocketAddress addr, ByteBuffer buffer) {
		System.out.println("Rejecting a connection from " + addr);
		ByteBuffer packet = ByteBuffer.allocate(2 + 1);
		packet.putShort(gameId);
		packet.put(PacketHeader.CONNECTION_REJECTED);
		try {
			send(packet.array(), addr.getAddress());
		} catch (Exception e) {
			// Ignore exceptions here
		}
	}
}
