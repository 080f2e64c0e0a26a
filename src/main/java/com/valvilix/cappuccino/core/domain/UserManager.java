package com.valvilix.cappuccino.core.domain;

import com.valvilix.cappuccino.avatar.data.UserAvatar;
import com.valvilix.cappuccino.core.domain.model.Cappuccino;
import com.valvilix.cappuccino.core.domain.model.Group;
import com.valvilix.cappuccino.core.domain.model.User;

import java.util.Date;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Session-level user state. ClearAndRefreshUseCase assigns groups only after a successful forced
 * network fetch, so a failed refresh keeps the previous list.
 *
 * Declared with Java getters and setters so that Kotlin callers can use either the property form
 * (userManager.currentGroup) or the accessor form (userManager.getCurrentGroup()).
 */
public interface UserManager {
    String getFullName();

    Date getFirstConnection();
    void setFirstConnection(Date value);

    Date getLastUpdate();
    void setLastUpdate(Date value);

    void setUser(User user);

    void clear();

    User getCurrentUser();

    Flow<User> getCurrentUserFlow();

    List<Group> getGroups();
    void setGroups(List<Group> value);

    Flow<List<Group>> getGroupsFlow();

    List<Cappuccino> getUnreadCappuccinos();
    void setUnreadCappuccinos(List<Cappuccino> value);

    int getUnreadCappuccino();

    Group getCurrentGroup();
    void setCurrentGroup(Group value);

    Cappuccino getCurrentCappuccino();
    void setCurrentCappuccino(Cappuccino value);

    String getUserId();
    void setUserId(String value);

    String getActiveGroupId();
    void setActiveGroupId(String value);

    boolean getShouldPlayIntro();

    void deleteAccount();

    UserAvatar getUserAvatar();
    void setUserAvatar(UserAvatar value);

    UserAvatar avatarFor(String userId);

    String nameFor(String userId);
}
