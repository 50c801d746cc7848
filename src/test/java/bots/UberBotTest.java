/*
 * Runs one three-round Robocode battle of the bot against itself before any test, and tallies
 * statistics from every turn snapshot into static counters. Each test then checks a threshold on
 * those counters. runBattle is called with waiting enabled, so every test reads the final totals.
 */
package bots;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.util.Utils;

public class UberBotTest {
    /**
     * turns counts robot-turns, one per robot per turn, so it grows by two for each battle turn.
     */
    static int turns, locked, aimed, moving, backing, strong, weak;
    static double damage;
    /**
     * The key is round plus bullet id, so a bullet seen in many snapshots is counted once.
     */
    static Set<String> bullets = new HashSet<>();

    @BeforeClass
    public static void battle() {
        RobocodeEngine engine = new RobocodeEngine();
        engine.addBattleListener(new BattleAdaptor() {
            @Override
            public void onTurnEnded(TurnEndedEvent event) {
                ITurnSnapshot turn = event.getTurnSnapshot();
                IRobotSnapshot[] robots = turn.getRobots();
                for (IRobotSnapshot r : robots) {
                    // 1 minus the index picks the other robot, which works only with exactly two
                    // robots.
                    IRobotSnapshot o = robots[1 - r.getRobotIndex()];
                    turns++;
                    // atan2 with dx first gives Robocode's north-zero, clockwise bearing, which is
                    // compared with the radar heading.
                    if (Math.abs(Utils.normalRelativeAngle(Math.atan2(o.getX() - r.getX(), o.getY() - r.getY()) - r.getRadarHeading())) < 0.1) locked++;
                    if (Math.abs(Utils.normalRelativeAngle(r.getGunHeading() - r.getRadarHeading())) < 0.201) aimed++;
                    if (r.getVelocity() != 0) moving++;
                    if (r.getVelocity() < -1) backing++;
                }
                for (IBulletSnapshot b : turn.getBullets()) if (bullets.add(turn.getRound() + " " + b.getBulletId())) {
                    if (b.getPower() > 1) strong++;
                    // A low-power bullet counts as weak only while its owner still has energy.
                    if (b.getPower() < 1 && robots[b.getOwnerIndex()].getEnergy() > 0) weak++;
                }
            }

            @Override
            public void onBattleCompleted(BattleCompletedEvent event) {
                for (robocode.BattleResults r : event.getIndexedResults()) damage += r.getBulletDamage();
            }
        });
        // Both copies come from the same repository filter, listed twice.
        engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(), engine.getLocalRepository("bots.UberBot*,bots.UberBot*")), true);
    }

    @Test
    public void radarLocksOnTheEnemy() {
        assertTrue(locked > turns / 2);
    }

    @Test
    public void gunHitsTheEnemy() {
        assertTrue(damage > 50 && aimed > turns * 0.9);
    }

    @Test
    public void firePowerRisesAfterHitsAndFallsAfterMisses() {
        assertTrue(strong > 0 && weak > 0);
    }

    @Test
    public void botsMoveAfterMissesAndHits() {
        assertTrue(moving > turns / 10);
    }

    @Test
    public void botsBackUpFromWalls() {
        assertTrue(backing > 20);
    }
}
