package com.elridor.fanli.module.main.bean;

/**
 * Asks the main screen to go to the tab that was waiting for the user's login.
 */
public class NewUserDialogJumpEvent {
}
