package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ClientRequestLogoutCommand, a command to the platform app. */
public class ClientRequestLogoutCommand extends BaseCommand {
}
