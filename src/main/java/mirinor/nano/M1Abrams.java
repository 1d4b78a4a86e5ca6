package mirinor.nano;

import robocode.AdvancedRobot;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class M1Abrams extends AdvancedRobot {

	double energiaAnterior = 100;
	int direccion = 1;
	static final int AIM_START = 10;
	/**
	 * Lead shrinks as distance grows: at 500 the divisor is about 10 + 1.008^500 ≈ 64.
	 */
	static final double AIM_FACTOR = 1.008;
	static final int FIRE_FACTOR = 7; // Priority: Energy - Raise to waste less energy
	static double lastDistance;
	
	public void run() {
		setAdjustGunForRobotTurn(true);
		// Radar spins forever, so this never returns; scan events drive all movement and firing
		// from here on.
		turnRadarRightRadians(Double.POSITIVE_INFINITY);
	}

	public void onScannedRobot(ScannedRobotEvent evento) {

		//  Absolute bearing to the target
		double absBearing = evento.getBearingRadians() + getHeadingRadians();
		double distancia = evento.getDistance();

		setTurnRight(evento.getBearing() + 90 - (30 * direccion) );
		
		//  If target fires, change direction
		double disparo = energiaAnterior - evento.getEnergy();
		
		// An energy drop between 0 and 3 matches a bullet's power range; larger drops from other
		// causes don't trigger a dodge.
		if (disparo > 0 && disparo <= 3) {
			direccion *= -1;
			setAhead(((evento.getDistance()/4)+25)*direccion);
		}
		//  While the target is not much farther than before, keep the radar on it
		if ((lastDistance+100 > distancia)) {
			if (getGunHeat() < 1)	//  Gun almost cool: reverse the radar to lock
				setTurnRadarLeft(getRadarTurnRemaining());

		}
		// Static, so it carries across rounds; a jump of 100 or more in distance skips the
		// radar reversal.
		lastDistance = distancia;

		//  Center shift
		setTurnGunRightRadians(Utils.normalRelativeAngle(
	                absBearing - getGunHeadingRadians() + evento.getVelocity() / (AIM_START+Math.pow(AIM_FACTOR, distancia))
	                * Math.sin(evento.getHeadingRadians() - absBearing)));

		//  Shoot!
		setFireBullet(Math.min(2.49999, getEnergy() / FIRE_FACTOR));

		// Stored after the check so the next scan compares against this energy.
		energiaAnterior = evento.getEnergy();

	}

	//  Rebound after hitting a wall
	public void onHitWall(HitWallEvent event) {
		this.turnLeft(Utils.normalRelativeAngleDegrees(180 - event.getBearing()));
		this.setAhead(200);
	}
}
