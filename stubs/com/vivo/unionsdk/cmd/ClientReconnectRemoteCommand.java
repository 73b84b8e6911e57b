package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ClientReconnectRemoteCommand, a command to the platform app. */
public class ClientReconnectRemoteCommand extends BaseCommand {
}
