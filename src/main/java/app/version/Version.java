/*
 * Version made of major, minor and patch numbers plus a pre-release label. Ordering compares a
 * BigInteger key that Lazy builds through k0_2 on first use and then reuses. equals and hashCode
 * look only at the three numbers and ignore preRelease, so they are independent of the key.
 * toString adds the label only when it is not blank.
 */
package app.version;

import androidx.lifecycle.k0_2;

import app.coroutines.FragmentNavigator;

import kotlin.jvm.internal.Intrinsics;

import core.Lazy;

import java.math.BigInteger;

import text.StringUtils;

public final class Version implements Comparable {

    public static final Version DEFAULT;
    public final int major, minor, patch;
    public final String preRelease;
    // ordering key, computed on first use
    public final Lazy bigInteger;

    static {
        new Version(0, 0, 0, "");
        // DEFAULT is 0.1.0 with an empty label.
        DEFAULT = new Version(0, 1, 0, "");
        new Version(1, 0, 0, "");
    }

    public Version(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        this.bigInteger = new Lazy(new k0_2(this, 1));
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast comes first, so a non-Version argument throws ClassCastException; the null
        // check follows. Each side's key is computed on first use and then reused on later calls.
        Version version = (Version) obj;
        Intrinsics.checkNotNullParameter(version, "other");
        BigInteger bigInteger = (BigInteger) this.bigInteger.getValue();
        Intrinsics.checkNotNullExpressionValue(bigInteger, "<get-bigInteger>(...)");
        BigInteger bigInteger2 = (BigInteger) version.bigInteger.getValue();
        Intrinsics.checkNotNullExpressionValue(bigInteger2, "<get-bigInteger>(...)");
        return bigInteger.compareTo(bigInteger2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Version)) {
            return false;
        }
        Version version = (Version) obj;
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    @Override
    public final int hashCode() {
        // Example: for 1.2.3, (527 + 1) * 31 = 16368, plus 2 gives 16370, times 31 gives 507470,
        // and adding 3 gives 507473.
        return (((527 + this.major) * 31) + this.minor) * 31 + this.patch;
    }

    @Override
    public final String toString() {
        String str = this.preRelease;
        // A non-blank label becomes a hyphen plus the label, for example rc1 becomes -rc1. A blank
        // one adds nothing. The suffix goes to FragmentNavigator.appendAndBuild with the patch
        // number and the builder holding major, minor and the dots.
        if (!StringUtils.isBlank(str)) {
            str = Intrinsics.stringPlus("-", str);
        } else {
            str = "";
        }
        return FragmentNavigator.appendAndBuild(new StringBuilder().append(this.major).append('.').append(this.minor).append('.'), this.patch, str);
    }

}
