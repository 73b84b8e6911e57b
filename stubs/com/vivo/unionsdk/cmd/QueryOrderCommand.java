package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's QueryOrderCommand, a command to the platform app. */
public class QueryOrderCommand extends BaseCommand {
}
