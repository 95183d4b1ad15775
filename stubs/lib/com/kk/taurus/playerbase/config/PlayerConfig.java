// Stand-in for the player library's global configuration: decoder plans, the default plan and two switches.
package com.kk.taurus.playerbase.config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings are only stored in this stub and no player reads them, while the library's players
 * choose their decoder by the default plan and act on both switches.
 */
public final class PlayerConfig {
    private static final Map<Integer, DecoderPlan> plans = new HashMap<>();
    private static int defaultPlanId;
    private static boolean networkEventProducer;
    private static boolean playRecord;

    private PlayerConfig() {
    }

    public static void addDecoderPlan(DecoderPlan plan) {
        plans.put(plan.getId(), plan);
    }

    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    /** Whether the player watches the network state. */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        networkEventProducer = use;
    }

    /** Whether the player remembers play positions itself. */
    public static void playRecord(boolean record) {
        playRecord = record;
    }
}
