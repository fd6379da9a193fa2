/*
 * In-memory state for the current run: the server config and the logged-in account. Both are null
 * until set and are lost when the process ends.
 */
package com.talvanix.ykit.data;

import android.text.TextUtils;

import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;

public class Session {
    private ConfigDto configDto;
    private AccountDto accountDto;

    public ConfigDto getConfigDto() {
        return configDto;
    }

    public void setConfigDto(ConfigDto configDto) {
        this.configDto = configDto;
    }

    public AccountDto getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(AccountDto accountDto) {
        this.accountDto = accountDto;
    }

    /**
     * An account with a null or empty token, such as one from AccountDto.failed, does not count as
     * logged in.
     */
    public boolean isLogin() {
        return accountDto != null && !TextUtils.isEmpty(accountDto.getAccessToken());
    }
}
