package com.garlevel.effectengine;

import java.util.ArrayList;

/** The effects of one effect file. */
public class EffectGroup {

	private final ArrayList<Effect> effects;

	EffectGroup(ArrayList<Effect> effects) {
		this.effects = effects;
	}

	/**
	 * The index is the effect's place in its file, counting from 0; out of range throws.
	 */
	public Effect getEffect(int index) {
		return effects.get(index);
	}
}
