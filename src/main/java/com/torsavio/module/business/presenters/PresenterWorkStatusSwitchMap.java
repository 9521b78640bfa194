/*
 * Holds three lookup tables, filled once in the static initializer: two for UserEntity.WorkStatus
 * and one for MainAction.Action. Each maps an enum constant's ordinal to a small case number, and
 * unlisted constants read as 0.
 */
package com.torsavio.module.business.presenters;

import com.torsavio.module.basecommon.event.MainAction;
import com.bralevex.library.baselibrary.entity.UserEntity;

/**
 * des 工作状态
 */

public final class PresenterWorkStatusSwitchMap {
    /**
     * First status table: ONLINE gives 1, OFFLINE gives 2 and ON_SERVICE gives 3.
     */
    public static final int[] $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus = new int[UserEntity.WorkStatus.values().length];
    public static final int[] $SwitchMap$com$mars$module$basecommon$event$MainAction$Action;
    /**
     * Second status table, assigned in the static block; only ONLINE (1) and ON_SERVICE (2) are
     * set, so OFFLINE reads 0 here.
     */
    public static final int[] $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus$;

    static {
        // status and status1 are reused to fill the second status table below, so both tables
        // index the same constants.
        UserEntity.WorkStatus status = UserEntity.WorkStatus.ONLINE;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[status.ordinal()] = 1;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.OFFLINE.ordinal()] = 2;
        UserEntity.WorkStatus status1 = UserEntity.WorkStatus.ON_SERVICE;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[status1.ordinal()] = 3;
        $SwitchMap$com$mars$module$basecommon$event$MainAction$Action = new int[MainAction.Action.values().length];
        $SwitchMap$com$mars$module$basecommon$event$MainAction$Action[MainAction.Action.ACTION_START_DIRECTLY.ordinal()] = 1;
        $SwitchMap$com$mars$module$basecommon$event$MainAction$Action[MainAction.Action.ACTION_START.ordinal()] = 2;
        $SwitchMap$com$mars$module$basecommon$event$MainAction$Action[MainAction.Action.ACTION_STOP.ordinal()] = 3;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus$ = new int[UserEntity.WorkStatus.values().length];
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus$[status.ordinal()] = 1;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus$[status1.ordinal()] = 2;
    }
}
