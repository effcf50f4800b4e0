/*
 * Typed wrapper over the owo-lib config built from MarriageConfigModel. Each of the four model
 * fields is bound to an Option through its key, and the getter and setter pairs read and write
 * those options. Both constructors are private, so instances come from the createAndLoad
 * factories, which load values before returning the wrapper.
 */
package net.dalnoto.marriagemasterport.config;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

public class MarriageConfig extends ConfigWrapper<MarriageConfigModel> {
    /**
     * Must stay declared before the Option fields: Java runs field initializers in order, and
     * those initializers read keys, so moving it below them would fail with a
     * NullPointerException.
     */
    public final Keys keys = new Keys();

    private final Option<Double> partnerBonusRange = optionForKey(keys.partnerBonusRange);
    private final Option<Integer> xpBonusPercent = optionForKey(keys.xpBonusPercent);
    private final Option<Boolean> teleportEnabled = optionForKey(keys.teleportEnabled);
    private final Option<Boolean> homeEnabled = optionForKey(keys.homeEnabled);

    private MarriageConfig() {
        super(MarriageConfigModel.class);
    }

    private MarriageConfig(BuilderConsumer consumer) {
        super(MarriageConfigModel.class, consumer);
    }

    /**
     * Loading happens before the wrapper is returned, so the first getter call already sees stored
     * values.
     */
    public static MarriageConfig createAndLoad() {
        var wrapper = new MarriageConfig();
        wrapper.load();
        return wrapper;
    }

    /**
     * Same as the no-argument factory, but passes the builder consumer through to the
     * ConfigWrapper constructor.
     */
    public static MarriageConfig createAndLoad(BuilderConsumer consumer) {
        var wrapper = new MarriageConfig(consumer);
        wrapper.load();
        return wrapper;
    }

    public double partnerBonusRange() { return partnerBonusRange.value(); }
    public void partnerBonusRange(double value) { partnerBonusRange.set(value); }
    public int xpBonusPercent() { return xpBonusPercent.value(); }
    public void xpBonusPercent(int value) { xpBonusPercent.set(value); }
    public boolean teleportEnabled() { return teleportEnabled.value(); }
    public void teleportEnabled(boolean value) { teleportEnabled.set(value); }
    public boolean homeEnabled() { return homeEnabled.value(); }
    public void homeEnabled(boolean value) { homeEnabled.set(value); }

    public static class Keys {
        /**
         * Each key string equals a field name in MarriageConfigModel.
         */
        public final Option.Key partnerBonusRange = new Option.Key("partnerBonusRange");
        public final Option.Key xpBonusPercent = new Option.Key("xpBonusPercent");
        public final Option.Key teleportEnabled = new Option.Key("teleportEnabled");
        public final Option.Key homeEnabled = new Option.Key("homeEnabled");
    }
}
