package com.selredor.axon;

public final class BuildConfig {
}
