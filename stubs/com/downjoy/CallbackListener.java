// Stand-in for the Downjoy channel SDK's callback (a sign-in service, not rebuilt here).
package com.downjoy;

public class CallbackListener {
}
