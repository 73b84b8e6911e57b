package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's SendCompleteOrderCommand, a command to the platform app. */
public class SendCompleteOrderCommand extends BaseCommand {
}
