package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's GetRealNameInfoCommand, a command to the platform app. */
public class GetRealNameInfoCommand extends BaseCommand {
}
