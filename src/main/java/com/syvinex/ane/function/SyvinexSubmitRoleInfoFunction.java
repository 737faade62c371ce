/*
 * Passes a game role's server, identity, level and optional extra details from ActionScript to the
 * SDK instance in SyvinexInitFunction in one synchronous call, returning null. Five arguments are
 * required and up to three more are optional.
 */
package com.syvinex.ane.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class SyvinexSubmitRoleInfoFunction implements FREFunction{
    /**
     * These fields only carry values from parsing to the submit call within one invocation; each
     * call overwrites all eight.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String balance;
    private String partyName;
    private String vipLevel;

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        FREObject result = null;

        try {
            serverId = freObjects[0].getAsString();
            serverName = freObjects[1].getAsString();
            roleId = freObjects[2].getAsString();
            roleName = freObjects[3].getAsString();
            roleLevel = freObjects[4].getAsString();
            // Trailing arguments are optional: with six arguments balance is read and partyName
            // and vipLevel become null; with eight, all three are read.
            balance = freObjects.length > 5 ? freObjects[5].getAsString() : null;
            partyName = freObjects.length > 6 ? freObjects[6].getAsString() : null;
            vipLevel = freObjects.length > 7 ? freObjects[7].getAsString() : null;

            // Values are passed in the order read, so the ActionScript argument order must match
            // this parameter order.
            SyvinexInitFunction.syvinex.submitRoleInfo(serverId, serverName, roleId, roleName, roleLevel, balance, partyName, vipLevel);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
