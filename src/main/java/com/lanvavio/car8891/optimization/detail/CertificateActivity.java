package com.lanvavio.car8891.optimization.detail;

/** The dealer's guarantee page, opened from the certificate block with WebActivity's extras. */
public class CertificateActivity extends WebActivity {
}
