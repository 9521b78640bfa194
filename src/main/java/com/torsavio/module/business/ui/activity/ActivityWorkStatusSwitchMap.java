/*
 * Lookup from WorkStatus ordinal to case number, built at class load, that covers only ONLINE (1)
 * and OFFLINE (2).
 */
package com.torsavio.module.business.ui.activity;

import com.bralevex.library.baselibrary.entity.UserEntity;

/**
 * @des 工作状态映射
 */

public final class ActivityWorkStatusSwitchMap {
    /**
     * Any other status, such as ON_SERVICE, reads as 0.
     */
    public static final int[] $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus = new int[UserEntity.WorkStatus.values().length];

    static {
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.ONLINE.ordinal()] = 1;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.OFFLINE.ordinal()] = 2;
    }
}
