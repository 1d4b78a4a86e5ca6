/*
 * Runs short Robocode battles of M1Abrams against sample robots and checks its radar lock, dodging
 * and wall bounce from per-turn snapshots. Each test calls batalla first, which refills turnos and
 * resultado for the assertions to read.
 */
package mirinor.nano;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import org.junit.Test;
import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;
import robocode.util.Utils;

public class M1AbramsTest {

	List<IRobotSnapshot> turnos = new ArrayList<>();
	BattleResults resultado;

	void batalla(String enemigo, int rondas, String posiciones) {
		turnos.clear();
		RobocodeEngine engine = new RobocodeEngine(new File("."));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				// Keeps only robot 0, the first one selected below, once per turn.
				turnos.add(e.getTurnSnapshot().getRobots()[0]);
			}
			public void onBattleCompleted(BattleCompletedEvent e) {
				resultado = e.getIndexedResults()[0];
			}
		});
		engine.runBattle(new BattleSpecification(rondas, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("mirinor.nano.M1Abrams*,sample." + enemigo)), posiciones, true);
		engine.close();
	}

	//  Sign changes of the velocity, or of the radar's turn
	int cambios(boolean radar) {
		int n = 0;
		double antes = 0;
		for (int i = 1; i < turnos.size(); i++) {
			IRobotSnapshot r = turnos.get(i);
			// Normalising keeps the radar turn within -π..π, so wrapping past zero heading is not
			// read as a reversal.
			double v = radar ? Utils.normalRelativeAngle(r.getRadarHeading() - turnos.get(i - 1).getRadarHeading()) : r.getVelocity();
			if (v * antes < 0) n++;
			// Zero readings keep the last sign, so velocities 8, 0, -8 count one change.
			if (v != 0) antes = v;
		}
		return n;
	}

	@Test
	public void fijaElRadarYGanaAlBlancoQuieto() {
		batalla("SittingDuck", 3, null);
		assertEquals(3, resultado.getFirsts());
		assertTrue(resultado.getBulletDamage() > 250);
		assertTrue(cambios(true) > 50);
	}

	@Test
	public void esquivaSoloCuandoDisparan() {
		batalla("Fire", 1, "(20,300,0),(400,300,0)");
		assertTrue(cambios(false) > 1);
		batalla("SittingDuck", 1, null);
		for (IRobotSnapshot r : turnos) assertEquals(0, r.getVelocity(), 0);
	}

	@Test
	public void rebotaEnLaPared() {
		batalla("Fire", 1, "(460,580,0),(400,300,0)");
		int i = 0;
		while (turnos.get(i).getState() != RobotState.HIT_WALL) i++;
		// Forty turns after the first wall hit the robot must be below 520, away from the top
		// edge.
		assertTrue(turnos.get(i + 40).getY() < 520);
	}
}
