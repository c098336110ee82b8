package calmevio.net;

import calmevio.HelperMethods;
import calmevio.Main;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * A class to hold a connection to another computer. This class
 * contains 256 virtual channels to communicate with, 64 for each of the
 * four transmission modes: reliable ordered, reliable unordered,
 * unreliable ordered and unreliable unordered.
 */
public class Connection {

	
	/*
	 * The remote connection name that the Connection is connected with
	 */
	private String RemoteName = "";
	public String getRemoteName(){return RemoteName;}
	void setRemoteName(String s){RemoteName = s;}
	
	/*
	 * The remote host name, set once connect() has been accepted. Empty
	 * otherwise.
	 */
	private String hostName = "";

	public String getHostName(){
		return hostName;
	}
	

	/*
	 * The state of this connection
	 */
	private ConnectionState state;
	void setState(ConnectionState newState){
		state = newState;
	}
	
	public ConnectionState getState(){return state;}
	
	/*
	 * The remote address with which the connection is connected
	 */
	public final InetAddress RemoteAddress;
	
	/*
	 * 4 sets of 64 channels for different transmission modes, [0] => reliable ordered,
	 * [1] => reliable unordered, [2] => unreliable ordered, [3] => unreliable unordered
	 */
	private ControlChannel[][] channels;
	
	/**
	 * Averages only channels with a nonzero round trip time. If none has one, 0/0 gives NaN and
	 * the cast returns 0.
	 */
	public long getAverageRTT(){
		long count = 0;
		long total = 0;
		for (int i = 0; i < 4; i++){
			for (int j = 0; j < 64; j++){
				if (channels[i][j].getRoundTripTime() != 0){
					count++;
					total += channels[i][j].getRoundTripTime();
				}
			}
		}
		
		return (long)((float)total / (float)count);
	}
	
	public Connection(String host) throws UnknownHostException, SocketException, IOException, ConnectionException {
		this(InetAddress.getByName(host));
	}

	public Connection(InetAddress addr) throws IOException, ConnectionException {
		// Indexed [mode][channel], the same split getChannel(byte) makes on the channel byte.
		channels = new ControlChannel[4][64];
		state = ConnectionState.UNKNOWN;
		this.RemoteAddress = addr;

		// Setup the channels - store them with their byte prefix to make look
		// up of channels easier
		setupChannels();

		// Runs after the channels exist, so a registered connection is always fully built. A
		// second connection to the same address is refused here.
		if (!NetworkSession.getNetworkSession().register(this)) {
			throw new ConnectionException("There is already a connection to this address");
		}
	}
	
	/**
	 * Resends the request every 75 ms until ListenSocket moves the state off UNKNOWN on an accept
	 * or reject reply. It never gives up unless Main.Running turns false. Send errors are ignored
	 * and retried on the next pass.
	 */
	public void connect(String name){
		int i = 0;
		while (state == ConnectionState.UNKNOWN && Main.Running){
			try{
				System.out.println("Sending connect request " + i);
				ListenSocket.getSingleton().sendConnectionRequest(RemoteAddress, name);
			}catch (Exception e){}
			i++;
			HelperMethods.sleep(75);
		}
		// hostName stays empty unless the request was accepted.
		if (state == ConnectionState.ACCEPTED){
			hostName = RemoteAddress.getHostName();
		}
	}
	
	/**
	 * ListenSocket sets REJECTED when the peer answers with its own alert. Until then the alert is
	 * repeated every 100 ms.
	 */
	public void disconnect(){
		while (getState() == ConnectionState.ACCEPTED){
			System.out.println("Sending Disconnect alert, state = " + getState());
			try{
				ListenSocket.getSingleton().sendDisconnectAlert(RemoteAddress);
			}catch (Exception e){}
			//Keep alerting until the remote side is no longer accepted
			HelperMethods.sleep(100);
		}
		// Unregisters only after the loop, so replies arriving meanwhile can still be matched to
		// this connection.
		NetworkSession.getNetworkSession().unregister(this);
		System.out.println("Disconnect complete, State == " + getState());
	}
	
	/*
	 * Does a lookup on the 4 * 64 defined channels. The lower 6 bits give the
	 * channel index and the upper 2 bits give the transmission option, which
	 * is shifted down to be used as the first index of channels.
	 */
	private ControlChannel getChannel(byte channelOption) {
		// Example: 0x4A is 01001010, giving mode 1 and channel 10. The byte is sign-extended
		// before masking, but masking with 192 and shifting by 6 still always yields 0 to 3.
		byte channel = (byte) (channelOption & 63);// 00111111
		byte option = (byte) ((channelOption & 192) >>> 6);// 11000000
		return getChannel(channel, option);
	}

	private ControlChannel getChannel(byte channel, byte option) {
		return channels[option][channel];
	}

	/*
	 * Creates the 64 channels of each transmission mode
	 */
	private void setupChannels() {
		// Every slot is filled, so lookups with a mode of 0 to 3 and a channel of 0 to 63 never
		// hit null.
		for (byte i = 0; i < 4; i++) {
			for (byte j = 0; j < 64; j++) {
				switch (i) {
				case 0:
					channels[i][j] = new ReliableOrderedChannel(j, this);
					break;
				case 1:
					channels[i][j] = new ReliableUnorderedChannel(j, this);
					break;
				case 2:
					channels[i][j] = new UnreliableOrderedChannel(j, this);
					break;
				case 3:
					channels[i][j] = new UnreliableUnorderedChannel(j, this);
					break;
				}
			}
		}
		System.out.println("Setup channels");
	}

	/*
	 * writes the gid + the header byte + message length + the channel byte
	 * to be the header.
	 */
	private ByteBuffer writeHeader(byte[] data, byte transportMode, byte channel) throws IllegalArgumentException {
		if (channel < 0 || channel > 63){
			throw new IllegalArgumentException("Channel must be 0 <= channel <= 63");
		}

		if (!SendType.isValid(transportMode)) {
			throw new IllegalArgumentException("transmissionOption is not valid");
		}

		// Writes from index 0 of the caller's array, which must reserve 18 leading bytes: 6 here
		// and 12 for the channel's sequence header. The buffer comes back at position 6, where
		// ControlChannel.send continues.
		ByteBuffer buffer = ByteBuffer.wrap(data);
		//Place the gid
		buffer.putShort(ListenSocket.gameId);
		//Place the system packet identifier byte, 6 identifies a user message
		buffer.put(PacketHeader.USER_DATA);
		// write the length of the message, excluding the 5 bytes written before it
		buffer.putShort((short) (data.length - 5));
		// write the buffer with the transmission option and channel
		channel = (byte) (channel | transportMode);
		buffer.put(channel);
		
		return buffer;
	}

	/*
	 * Send the given data using the given mode and on the given channel. The
	 * channel is not ordered relative to others - out of order packets will be
	 * delivered as they are received. Use only if intending to handle packet
	 * order manually via the data array (custom header)
	 */
	public void send(byte[] data, byte transport, byte channel) throws IllegalArgumentException, IOException, ConnectionException {
		if (channel < 0 || channel > 63){
			throw new IllegalArgumentException("Channel must be 0 <= channel <= 63");
		}

		if (!SendType.isValid(transport)) {
			throw new IllegalArgumentException("transmissionOption is not valid");
		}

		ByteBuffer buf = writeHeader(data, transport, channel);
		// Looks up the same combined byte that was just written into the header.
		getChannel((byte) (channel | transport)).send(buf);
	}

	/**
	 * Both ends listen on the fixed listenPort, so the datagram goes there rather than to the
	 * sender's source port.
	 */
	void send(byte[] data) throws IOException, ConnectionException {
		if (state != ConnectionState.ACCEPTED){
			throw new ConnectionException("Cannot send unless connection is ACCEPTED");
		}
		DatagramPacket packet = new DatagramPacket(data, data.length, new InetSocketAddress(RemoteAddress,
				ListenSocket.listenPort));
		ListenSocket.getSingleton().send(packet);
	}
	
	void enqueueDataMessage(DatagramPacket packet){
		// The first byte of the payload is the channel byte written by writeHeader.
		getChannel(packet.getData()[packet.getOffset()]).deliverPacket(packet);
	}

	/*
	 * Iterate through the channels from highest priority to lowest
	 * and return the first data packet with the highest priority
	 */
	public ByteBuffer receive() throws ConnectionException{
		if (getState() != ConnectionState.ACCEPTED){
			throw new ConnectionException("Cannot receive unless connection is ACCEPTED");
		}
		// Scans mode 3 channel 63 first and mode 0 channel 0 last. Returns null when every queue
		// is empty. Byte counters can go to -1, so the loops end.
		for (byte t = 3; t >= 0; t--){
			for (byte c = 63; c >= 0; c--){
				ByteBuffer p = getChannel(c, t).receive();
				if (p != null){
					return p;
				}
			}
		}
		return null;
	}
	
	public ByteBuffer receive(byte transportMode, byte channelIndex){
		ControlChannel c = getChannel((byte) (transportMode | channelIndex));
		if (c == null){
			System.out.println("Oh shit, NPE, mode = " + transportMode + ", index = " + channelIndex);
		}
		return c.receive();
	}

	/**
	 * Loopback test: sends 999 numbered payloads to itself and answers each with -1. It stops once
	 * every number has been seen.
	 */
	public static void main(String[] args) {
		try {
			NetworkSession.getNetworkSession().createSession("A session!");
			Connection conn = new Connection("localhost");
			System.out.println(conn.RemoteAddress);
			conn.connect("Cactus Fantastico");
			int count = 999;
			for (int i = 0; i < count; i++) {
				try {
					ByteBuffer buffer = ByteBuffer.allocate(22);
					// Bytes 0 to 17 are left for the connection and channel headers. The int
					// payload goes at 18.
					buffer.position(18);
					buffer.putInt(i);
					conn.send(buffer.array(), SendType.ReliableUnordered, (byte) 10);
					System.out.println("Sending " + i);
				} catch (IOException e) {
					throw new Error("IOException");
				}
			}

			HashSet<Integer> received = new HashSet<Integer>();
			while (true) {
				ByteBuffer packet = conn.receive(SendType.ReliableUnordered, (byte)10);
				if (packet != null) {
					int val = packet.getInt();
					// The -1 echoes are ignored so the test does not answer its own replies.
					if (val == -1){
						continue;
					}
					if (!received.add(val)) {
						System.out.println("Already received message " + val);
					}
					ByteBuffer buffer = ByteBuffer.allocate(22);
					buffer.position(18);
					buffer.putInt(-1);
					conn.send(buffer.array(), SendType.ReliableUnordered, (byte) 10);
				}
				if (received.size() == count) {
					System.out.println("Success!");
					System.exit(0);
					break;
				}
			}
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return "Connection{" + RemoteAddress.toString() + "}";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Connection)) {
			return false;
		}
		Connection c = (Connection) o;
		return c.getHostName().equals(hostName);
	}
	
	
}
