package com.garlevel.gtantra;

/** One GAnim for each animation of a sheet. */
public class GAnimGroup {

	private final GAnim[] anims;

	/**
	 * One GAnim per animation id, so everyone using the group shares each animation's frame and
	 * timing.
	 */
	public GAnimGroup(GTantra gTantra) {
		anims = new GAnim[gTantra.getAnimationCount()];
		for (int i = 0; i < anims.length; i++) {
			anims[i] = new GAnim(gTantra, i);
		}
	}

	public GAnim getAnim(int animId) {
		return anims[animId];
	}
}
