package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's SendChannelInfoCommand, a command to the platform app. */
public class SendChannelInfoCommand extends BaseCommand {
}
