/*
 * Keeps point totals for this machine and for each remote connection, and ends the game once any
 * total reaches KILL_LIMIT. awardPoint does not change a total itself: it builds a one-point token
 * entity and registers it with the NetworkController set. Totals change only when point-token
 * entities are registered with or unregistered from this set. After each point, checkGameOver may
 * build a game over token carrying the connection scores. The first entity with a GameOverProperty
 * to reach registerEntity latches gameOver, opens the game over screen, and stops all later
 * counting.
 */
package calmevio.playercontrol;

import calmevio.GenericTuple2;
import calmevio.Main;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySet;
import calmevio.entities.EntitySetException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.GameOverProperty;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.PointTokenProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;
import calmevio.net.networkController.NetworkController;
import calmevio.screens.GameOverScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks scores for players, counting points for this machine as well as
 * for remote connections.
 */
public class ScoreTrackerController extends EntitySet {

    /**
     * Total of tokens whose scorer is null, which this class treats as this machine's points.
     */
    private int myScore = 0;

    /**
     * Gets the score for this machine
     *
     * @return this machine's score
     */
    public int getMyScore()
    {
        return myScore;
    }

    /**
     * Compared with >=, so a total of exactly 5 ends the game.
     */
    public static final int KILL_LIMIT = 5;

    /**
     * Points per remote connection; this machine's points are kept in myScore instead.
     */
    HashMap<Connection, Integer> scores = new HashMap<>();

    public ScoreTrackerController() throws EntitySetException
    {
        // Only connections present at construction start with a zero entry; others get an entry
        // with their first point.
        for (Connection c : NetworkSession.getNetworkSession().getConnections()) {
            scores.put(c, 0);
        }
    }

    public int getScore(Connection c)
    {
        // An unknown connection is reported on standard output and counts as 0.
        Integer i = scores.get(c);
        if (i == null) {
            System.out.println("Score for " + c + " is null");
        }
        return i == null ? 0 : i;
    }

    public void awardPoint(Connection c)
    {
        try {
            // The point reaches the totals only when this entity is registered with this set; on a
            // PropertyException or EntityException the error is printed and no point is given.
            Entity e = new Entity("Score Entity", EntityTemplate.ScoreToken,
                    new Property[]{new PointTokenProperty(c, (byte) 1),
                                   new NetworkCanonicalProperty(false)});
            e.registerController(EntitySet.getEntitySet(NetworkController.class));
        }
        catch (PropertyException e) {
            System.err.println(e);
            e.printStackTrace();
        }
        catch (EntityException e) {
            System.err.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Once true, registerEntity ignores every entity, so a second game over token cannot open a
     * second screen.
     */
    private boolean gameOver = false;

    @Override
    protected void registerEntity(Entity e) throws PropertyException
    {
        if (e.hasProperty(GameOverProperty.class) && !gameOver) {
            gameOver = true;
            GameOverProperty g = e.getProperty(GameOverProperty.class);
            System.out.println("Received a game over property, show a game over screen");
            Main.GameOverScreen = new GameOverScreen(g.Scores);
            Main.GameOver = true;
        }
        else if (!gameOver) {
            // Any entity that is not a game over token is read as a point token.
            PointTokenProperty p = e.getProperty(PointTokenProperty.class);
            Integer i = scores.get(p.Scorer);
            // A missing entry counts as 0, so a connection first seen here starts at its token's
            // Count.
            i = (i == null) ? 0 : i;
            // A scorer holding 4 points that receives a Count of 1 is stored as 5, and
            // checkGameOver then finds 5 >= KILL_LIMIT.
            if (p.Scorer == null)
                myScore += p.Count;
            else
                scores.put(p.Scorer, i + p.Count);
            try {
                // The limit is checked after every point, so the first total to reach it ends the
                // game.
                checkGameOver();
            }
            catch (EntityException ex) {
                System.err.println(ex);
            }
        }
    }

    private void checkGameOver() throws PropertyException, EntityException
    {
        // Any single total, local or remote, at or above the limit is enough.
        boolean over = myScore >= KILL_LIMIT;
        for (Map.Entry<Connection, Integer> e : scores.entrySet()) {
            if (e.getValue() >= KILL_LIMIT) {
                over = true;
            }
        }
        if (over) {
            // Game over, send the game over token
            System.out.println("Game over, send game over token");
            // The token carries only the connection totals from getGameOverToken, not myScore.
            Entity token = new Entity("Game over token", EntityTemplate.ScoreToken,
                    new Property[]{getGameOverToken(), new NetworkCanonicalProperty(false)});
            token.registerController(EntitySet.getEntitySet(NetworkController.class));
        }
    }

    private GameOverProperty getGameOverToken()
    {
        // Follows HashMap iteration order, so the order of the score list is not fixed.
        List<GenericTuple2<Connection, Integer>> l = new ArrayList<>();
        for (Map.Entry<Connection, Integer> e : scores.entrySet()) {
            l.add(new GenericTuple2<>(e.getKey(), e.getValue()));
        }
        return new GameOverProperty(l);
    }

    @Override
    protected void unregisterEntity(Entity e)
    {
        try {
            // Reverses registerEntity by subtracting Count, and the limit is not checked again
            // afterwards.
            PointTokenProperty p = e.getProperty(PointTokenProperty.class);
            Integer i = scores.get(p.Scorer);
            i = (i == null) ? 0 : i;
            if (p.Scorer == null)
                myScore -= p.Count;
            else
                scores.put(p.Scorer, i - p.Count);
            System.out.println("Deducted points");
        }
        catch (PropertyException ex) {
            System.out.println(ex);
        }
    }
}
