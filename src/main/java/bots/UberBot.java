/*
 * Keeps the radar locked on a scanned opponent, fires at it on every scan, and turns to circle it.
 * Bullet power is shared state: hits raise it and misses lower it. Misses and hits taken trigger a
 * random move whose sign flips after each wall collision.
 */
package bots;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;
import robocode.HitWallEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class UberBot extends AdvancedRobot {

    /**
     * Clamped to the Rules bullet-power range, so repeated hits or misses cannot push it out of
     * bounds.
     */
    double power = 1.0;
    /**
     * Upper bound of each random move; a wall hit flips 100 to -100 so later moves go backward.
     */
    double dir = 100;
    double direction;
    double delta = 0;

	@Override
	public void run() {
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);
        setTurnRadarRight(Double.POSITIVE_INFINITY);

        while (true) {
             scan();
             execute();
        }
    }

    @Override
    public void onScannedRobot(ScannedRobotEvent e) {
       direction = getHeadingRadians() + e.getBearingRadians(); 
       // Signum gives -1, 0 or 1, scaling the gun offset (0.2 rad) and body offset (15 degrees).
       delta = Math.signum(e.getVelocity());

       // Turning the radar by exactly the relative angle keeps the lock; normalizing keeps the
       // turn within -pi to pi.
       setTurnRadarRightRadians(
           Utils.normalRelativeAngle(direction - getRadarHeadingRadians()));

       setFire(power);
       // Lead the gun slightly against the target's direction of travel
       setTurnGunRightRadians(
           Utils.normalRelativeAngle(direction - getGunHeadingRadians()) - 0.2 * delta);

       // Stay roughly perpendicular to the target
       setTurnRight(e.getBearing() + 90 + 15 * delta);

       execute();

    }

    @Override
    public void onBulletHit(BulletHitEvent event) {
        // For example, 2.8 plus 0.3 is capped at 3.0.
        power = Math.min(power + 0.3, Rules.MAX_BULLET_POWER);
    }

    @Override
    public void onBulletMissed(BulletMissedEvent event) {
        setAhead(dir * Math.random());
        power = Math.max(power - 0.2, Rules.MIN_BULLET_POWER);
    }

    @Override
    public void onHitByBullet(HitByBulletEvent e) {
        setAhead(dir * Math.random());
    }

    @Override
    public void onHitWall(HitWallEvent e) {
        dir *= -1;
    }


}
