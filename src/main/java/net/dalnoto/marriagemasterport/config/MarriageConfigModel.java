/*
 * Default config values: a bonus range of 12.0, an XP bonus of 25, and teleport and homes both on.
 * The annotations name the stored config, its wrapper class and the mod id shared with
 * SimpleMarriageMod.
 */
package net.dalnoto.marriagemasterport.config;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Modmenu;

@Modmenu(modId = "simplemarriage")
@Config(name = "marriage-config", wrapperName = "MarriageConfig")
public class MarriageConfigModel {
    public double partnerBonusRange = 12.0D;
    public int xpBonusPercent = 25;
    public boolean teleportEnabled = true;
    public boolean homeEnabled = true;
}
