package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's RoleInfoReportCommand, a command to the platform app. */
public class RoleInfoReportCommand extends BaseCommand {
}
