package calmevio.net;

public enum SessionState {
	NULL,         // There is no session at all
	DISCONNECTED, // There is a network session singleton but we are not in a session yet
	
	LOBBY_HOST,   // We haven't started the game yet, this is lobby mode - We are host
	LOBBY_JOINING,// Currently joining a lobby (called joinSession())
	LOBBY_CLIENT, // In a lobby, this is a client
	
	/**
	 * Set only by startGame on the host, after the start command is sent.
	 */
	GAMING,
}
