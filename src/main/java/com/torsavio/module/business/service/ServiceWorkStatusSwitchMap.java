/*
 * Lookup table built at class load that maps WorkStatus ordinals to case numbers: ON_SERVICE gives
 * 1, OFFLINE 2 and ONLINE 3.
 */
package com.torsavio.module.business.service;

import com.bralevex.library.baselibrary.entity.UserEntity;

/**
 * @des 工作状态映射
 */

public final class ServiceWorkStatusSwitchMap {
    /**
     * This numbering differs from the other status tables, so its values must not be mixed with
     * theirs; unlisted statuses read 0.
     */
    public static final int[] $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus = new int[UserEntity.WorkStatus.values().length];

    static {
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.ON_SERVICE.ordinal()] = 1;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.OFFLINE.ordinal()] = 2;
        $SwitchMap$com$venus$library$baselibrary$entity$UserEntity$WorkStatus[UserEntity.WorkStatus.ONLINE.ordinal()] = 3;
    }
}
