package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's RequestCommunityCommand, a command to the platform app. */
public class RequestCommunityCommand extends BaseCommand {
}
