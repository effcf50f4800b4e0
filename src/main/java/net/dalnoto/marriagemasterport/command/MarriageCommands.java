/*
 * Builds two Brigadier command trees. Under "marry", each subcommand takes the calling player from
 * the context and calls the matching MarriageService method through SimpleMarriageMod.service().
 * It then sends the returned string back to the source. The sethome, home and tp branches first
 * check a config flag. The separate "marriageadmin" tree is gated by a requirement and exposes
 * reload and force-divorce.
 */
package net.dalnoto.marriagemasterport.command;

import com.mojang.brigadier.CommandDispatcher;

import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.dalnoto.marriagemasterport.model.HomeLocation;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class MarriageCommands {
    /**
     * Private constructor, since the class only carries the static register method.
     */
    private MarriageCommands() {}

    /**
     * Called from the command registration callback, so both trees are re-registered whenever the
     * dispatcher is rebuilt.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("marry")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> {
                                    // Each player branch follows the same steps: resolve the
                                    // caller, call the service, wrap the returned string with
                                    // class_2561.method_43470, send it with flag false, and return
                                    // 1.
                                    class_3222 source = ctx.getSource().method_9207();
                                    // The name "target" must match the argument node declared
                                    // above, or the lookup fails at run time.
                                    class_3222 target = class_2186.method_9315(ctx, "target");
                                    // propose is the only player branch that passes two players;
                                    // the others act on the caller alone.
                                    String result = SimpleMarriageMod.service().propose(source, target);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    // Returns 1 whatever string the service produced, so the
                                    // command result does not show whether the service accepted
                                    // the request.
                                    return 1;
                                }))
                        .then(class_2170.method_9247("accept")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().accept(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("deny")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().deny(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("divorce")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().divorce(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("gift")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().giftHeldItem(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("pvp")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().togglePartnerPvp(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("sethome")
                                .executes(ctx -> {
                                    // Homes are gated here, before the caller is resolved: when
                                    // disabled, the reply is sent, 0 is returned and the service
                                    // is never called.
                                    if (!SimpleMarriageMod.CONFIG.homeEnabled()) {
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Homes are disabled."), false);
                                        return 0;
                                    }
                                    class_3222 source = ctx.getSource().method_9207();
                                    // The position is read once so the three integer components
                                    // below all come from the same snapshot.
                                    class_2338 pos = source.method_24515();
                                    // The home is built from a string taken through method_51469,
                                    // the three components of pos, and the values of method_36454
                                    // and method_36455, passed in that order.
                                    HomeLocation home = new HomeLocation(
                                            source.method_51469().method_27983().method_29177().toString(),
                                            pos.method_10263(), pos.method_10264(), pos.method_10260(),
                                            source.method_36454(), source.method_36455()
                                    );
                                    // setHome gets the fully built HomeLocation; the service is
                                    // not asked to read the player's position itself.
                                    String result = SimpleMarriageMod.service().setHome(source, home);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("home")
                                .executes(ctx -> {
                                    // Same gate as sethome, so a disabled config blocks both
                                    // storing and using a home.
                                    if (!SimpleMarriageMod.CONFIG.homeEnabled()) {
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Homes are disabled."), false);
                                        return 0;
                                    }
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().teleportHome(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("tp")
                                .executes(ctx -> {
                                    // Teleport has its own flag, separate from homeEnabled, so
                                    // partner teleport and homes can be switched independently.
                                    if (!SimpleMarriageMod.CONFIG.teleportEnabled()) {
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Teleport is disabled."), false);
                                        return 0;
                                    }
                                    class_3222 source = ctx.getSource().method_9207();
                                    String result = SimpleMarriageMod.service().teleportToPartner(source);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("chat").executes(ctx -> {
                            class_3222 source = ctx.getSource().method_9207();
                            String result = SimpleMarriageMod.service().togglePartnerChat(source);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("partnerhealth").executes(ctx -> {
                            class_3222 source = ctx.getSource().method_9207();
                            String result = SimpleMarriageMod.service().togglePartnerHealthBar(source);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(result), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("status")
                                .executes(ctx -> {
                                    class_3222 source = ctx.getSource().method_9207();
                                    // Unlike the other branches, the service call sits inside the
                                    // lambda passed to method_9226 rather than being computed
                                    // beforehand.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(SimpleMarriageMod.service().status(source)), false);
                                    return 1;
                                }))
        );

        dispatcher.register(
                class_2170.method_9247("marriageadmin")
                        .requires(class_2170.method_71774(class_2170.field_31841))
                        .then(class_2170.method_9247("reload")
                                .executes(ctx -> {
                                    // Re-runs the same load used at server start, on the existing
                                    // service instance.
                                    SimpleMarriageMod.service().load();
                                    // The admin branches pass true as the second argument where
                                    // the player branches pass false.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Simple Marriage data reloaded."), true);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("force-divorce")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> {
                                            // The target comes from the "player" argument, not
                                            // from the caller, so an admin can act on someone
                                            // else.
                                            class_3222 player = class_2186.method_9315(ctx, "player");
                                            // forceDivorce receives the value of method_5667 for
                                            // that player rather than the player object.
                                            ctx.getSource().method_9226(() -> class_2561.method_43470(SimpleMarriageMod.service().forceDivorce(player.method_5667())), true);
                                            return 1;
                                        })))
        );
    }
}
