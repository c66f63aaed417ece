// Stand-in merchant for the Alipay billing stand-in: the real merchant account belongs to the billing
// service, which isn't here. The partner id and seller account are made up, and the RSA key was generated
// for this stand-in (PKCS#8 DER, Base64); it signs orders that PayTask answers unpaid.
package com.alipay.sdk.app;

public final class Merchant {
    public static final String PARTNER = "2088000000000000";
    public static final String SELLER = "tips@merchant.example";
    public static final String RSA_PRIVATE = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALm5wpgwkkPLtHus3211vqSm0OwuGx3e81EfqsPeoA+u6w7j"
            + "dJhPrtNM1vCkV+hT4vnpN+xIQxZmZy7w4o7eIRatiiLXawCZZHF1YAWGlRcMGteoxbyqArI5ywHvtiQPRtIzUoD5TUa4TL+7"
            + "DqN1018x/yZ6YuZWeNAhLlm09SMPAgMBAAECgYB1Ldu18+dEuRCde1vYjxKChfGJIinftdwkketG+35XhtAtq5rTwmqWTIPM"
            + "fpQsNEkfzmKHRKx3RJLTjg4Tf9i1h0wz9CVwiU/BV5MNzexX9r4csZNH7cmjrfGze5A+qSD9uBnKBG+EmXfNRf4t9uDxb42a"
            + "mxVyjGZ4CUiMq9d48QJBAOrrZQtzPzgwy2+8oGOs68/hrmof3TJDWED+r8s5PjEK+AkcaYz8gM8bUEJhc1dzmFJob+lRZnPo"
            + "IFLLPo26RZcCQQDKZEa83weaEoPuZN+8E4n49JWsVNh1elwo8dsA685D0jmdNBp3wOhtTGl/hwHQdVuAo+SrFV15quQym09h"
            + "Om1JAkEAjqZqMU3GMeTPZAZyjpROjWlJc//tXbwvNyhwr0MPVNCIVV//aDFcNmcrkWODmrMC5+erLU7Um8V0+1GXppBZ+QJA"
            + "QVfkur/rLWRC8inhTlCkoBsfY7c096Dctl93jLGVM7Jg5Y9X6EgBAqDEAudsv4fUVhEUF+Ra/Jge+vPHyiVZ+QJBAIVxUyVh"
            + "hWNLcAAO9Q1GhpSTlqYrG1y3PSmrr/KIgR7CXkFkKlCQ7fotkUBWHov+DVhDRqW+K8t8vmowk5hhNwU=";

    private Merchant() {
    }
}
