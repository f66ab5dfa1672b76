package app.parcel2;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.IconHolder;

import com.ixvinix.overlay.media.MediaAppDetails;
import com.bumptech.glide.OverlayData;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.gms.ads.internal.offline.buffering.zza;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.common.internal.zzal;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;

import ipc.BaseDialogFragment;
import ipc.GridHolder;
import ipc.OverlayCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MultiTypeCreator
implements Parcelable.Creator {
    public final int kind;

    /*
     * Writes the request in the SafeParcel layout: every field gets a header with its id and size.
     */
public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        int start = OverlayData.beginHeader(20293, parcel);
        OverlayData.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(getServiceRequest.x);
        OverlayData.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(getServiceRequest.y);
        OverlayData.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(getServiceRequest.I);
        OverlayData.writeString(parcel, 4, getServiceRequest.J);
        OverlayData.writeBinder(parcel, 5, getServiceRequest.K);
        OverlayData.writeTypedArray(parcel, 6, getServiceRequest.L, flags);
        OverlayData.writeBundle(parcel, 7, getServiceRequest.M);
        OverlayData.writeParcelable(parcel, 8, getServiceRequest.N, flags);
        OverlayData.writeTypedArray(parcel, 10, getServiceRequest.O, flags);
        OverlayData.writeTypedArray(parcel, 11, getServiceRequest.P, flags);
        boolean flag = getServiceRequest.Q;
        OverlayData.writeFieldHeader(parcel, 12, 4);
        parcel.writeInt(flag ? 1 : 0);
        OverlayData.writeFieldHeader(parcel, 13, 4);
        parcel.writeInt(getServiceRequest.R);
        flag = getServiceRequest.S;
        OverlayData.writeFieldHeader(parcel, 14, 4);
        parcel.writeInt(flag ? 1 : 0);
        OverlayData.writeString(parcel, 15, getServiceRequest.T);
        OverlayData.finishHeader(start, parcel);
    }

    @Override
    public final Object createFromParcel(Parcel receiver) {
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(receiver, "inParcel");
                Parcelable parcelable = receiver.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(parcelable);
                parcelable = (IntentSender)parcelable;
                Intent intent = (Intent)receiver.readParcelable(Intent.class.getClassLoader());
                int flagsMask = receiver.readInt();
                int flagsValues = receiver.readInt();
                return new IntentSenderRequest((IntentSender)parcelable, intent, flagsMask, flagsValues);
            }
            case 28: {
                return new ActivityResult((Parcel)receiver);
            }
            case 27: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int versionCode = 0;
                String text = null;
                int number = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            number = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            text = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            versionCode = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zac(versionCode, text, number);
            }
            case 26: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int versionCode = 0;
                ArrayList<zac> arrayList = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        case '\u0002': {
                            arrayList = IconHolder.readTypedList((Parcel)receiver, header, zac.CREATOR);
                            break;
                        }
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            versionCode = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new StringToIntConverter(versionCode, arrayList);
            }
            case 25: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int versionCode = 0;
                StringToIntConverter stringToIntConverter = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            stringToIntConverter = (StringToIntConverter)IconHolder.readParcelable((Parcel)receiver, header, StringToIntConverter.CREATOR);
                            break;
                        }
                        case '\u0001': {
                            versionCode = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zaa(versionCode, stringToIntConverter);
            }
            case 24: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                long long30 = 0L;
                zzc intentInfo = null;
                IBinder binder3 = null;
                IBinder binder4 = null;
                IBinder binder5 = null;
                IBinder binder6 = null;
                String text7 = null;
                String text9 = null;
                IBinder binder10 = null;
                String text13 = null;
                VersionInfoParcel versionInfoParcel = null;
                String text16 = null;
                zzl info17 = null;
                IBinder binder18 = null;
                String text19 = null;
                String text24 = null;
                String text25 = null;
                IBinder binder26 = null;
                IBinder binder27 = null;
                IBinder binder28 = null;
                boolean flag8 = false;
                int number11 = 0;
                int number12 = 0;
                boolean flag29 = false;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        case '\u001e': {
                            long30 = IconHolder.readLong(header, (Parcel)receiver);
                            break;
                        }
                        case '\u001d': {
                            flag29 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u001c': {
                            binder28 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u001b': {
                            binder27 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u001a': {
                            binder26 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0019': {
                            text25 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0018': {
                            text24 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0013': {
                            text19 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0012': {
                            binder18 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0011': {
                            info17 = (zzl)IconHolder.readParcelable((Parcel)receiver, header, zzl.CREATOR);
                            break;
                        }
                        case '\u0010': {
                            text16 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u000e': {
                            versionInfoParcel = (VersionInfoParcel)IconHolder.readParcelable((Parcel)receiver, header, VersionInfoParcel.CREATOR);
                            break;
                        }
                        case '\r': {
                            text13 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\f': {
                            number12 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u000b': {
                            number11 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\n': {
                            binder10 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\t': {
                            text9 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\b': {
                            flag8 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0007': {
                            text7 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0006': {
                            binder6 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0005': {
                            binder5 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            binder4 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            binder3 = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            intentInfo = (zzc)IconHolder.readParcelable((Parcel)receiver, header, zzc.CREATOR);
                            break;
                        }
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new AdOverlayInfoParcel(intentInfo, binder3, binder4, binder5, binder6, text7, flag8, text9, binder10, number11, number12, text13, versionInfoParcel, text16, info17, binder18, text19, text24, text25, binder26, binder27, binder28, flag29, long30);
            }
            case 23: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                String text8 = null;
                Intent intent = null;
                IBinder iBinder = null;
                boolean flag = false;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u000b': {
                            flag = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\n': {
                            iBinder = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\t': {
                            intent = (Intent)IconHolder.readParcelable((Parcel)receiver, header, Intent.CREATOR);
                            break;
                        }
                        case '\b': {
                            text8 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0007': {
                            text7 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0006': {
                            text6 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0005': {
                            text5 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            text4 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            text3 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            text2 = IconHolder.readString(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zzc(text2, text3, text4, text5, text6, text7, text8, intent, iBinder, flag);
            }
            case 22: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int versionCode = 0;
                String text = null;
                int number = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            number = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            text = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            versionCode = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new FavaDiagnosticsEntity(versionCode, text, number);
            }
            case 21: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                String text1 = null;
                String text2 = null;
                String text3 = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            text3 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            text2 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            text1 = IconHolder.readString(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zza(text1, text2, text3);
            }
            case 20: {
                int requirements = ((Parcel)receiver).readInt();
                return new Requirements(requirements);
            }
            case 19: {
                return new MediaAppDetails((Parcel)receiver);
            }
            case 18: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                String text3 = null;
                String text4 = null;
                boolean flag = false;
                ArrayList<Feature> arrayList = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            text4 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            text3 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            flag = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            arrayList = IconHolder.readTypedList((Parcel)receiver, header, Feature.CREATOR);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new ApiFeatureRequest(arrayList, flag, text3, text4);
            }
            case 17: {
                return new StreamKey((Parcel)receiver);
            }
            case 16: {
                return new DownloadRequest((Parcel)receiver);
            }
            case 15: {
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder iBinder = ((Parcel)receiver).readStrongBinder();
                int code = OverlayCallback.CODE;
                BaseDialogFragment baseDialogFragment = null;
                if (iBinder != null) {
                    IInterface iInterface = iBinder.queryLocalInterface(BaseDialogFragment.DESCRIPTOR);
                    if (iInterface != null && iInterface instanceof BaseDialogFragment) {
                        baseDialogFragment = (BaseDialogFragment)iInterface;
                    } else {
                        // Not in this process: talk to the binder through a proxy.
                        GridHolder proxy = new GridHolder();
                        baseDialogFragment = proxy;
                        proxy.remote = iBinder;
                    }
                }
                resultReceiver.x = baseDialogFragment;
                return resultReceiver;
            }
            case 14: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                Scope[] scopeArray = GetServiceRequest.U;
                Bundle bundle = new Bundle();
                Feature[] featureArray = GetServiceRequest.V;
                Feature[] featureArray2 = featureArray;
                String text4 = null;
                IBinder iBinder = null;
                Account account = null;
                String text15 = null;
                int number1 = 0;
                int number2 = 0;
                int number3 = 0;
                boolean flag12 = false;
                int number13 = 0;
                boolean flag14 = false;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        case '\u000f': {
                            text15 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u000e': {
                            flag14 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\r': {
                            number13 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\f': {
                            flag12 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u000b': {
                            featureArray2 = (Feature[])IconHolder.readTypedArray((Parcel)receiver, header, Feature.CREATOR);
                            break;
                        }
                        case '\n': {
                            featureArray = (Feature[])IconHolder.readTypedArray((Parcel)receiver, header, Feature.CREATOR);
                            break;
                        }
                        case '\b': {
                            account = (Account)IconHolder.readParcelable((Parcel)receiver, header, Account.CREATOR);
                            break;
                        }
                        case '\u0007': {
                            bundle = IconHolder.readBundle(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0006': {
                            scopeArray = (Scope[])IconHolder.readTypedArray((Parcel)receiver, header, Scope.CREATOR);
                            break;
                        }
                        case '\u0005': {
                            iBinder = IconHolder.readBinder(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            text4 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            number3 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            number2 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            number1 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new GetServiceRequest(number1, number2, number3, text4, iBinder, scopeArray, bundle, account, featureArray, featureArray2, flag12, number13, flag14, text15);
            }
            case 13: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                RootTelemetryConfiguration rootTelemetryConfiguration = null;
                int[] array4 = null;
                int[] array6 = null;
                boolean flag2 = false;
                int number5 = 0;
                boolean flag3 = false;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0006': {
                            array6 = IconHolder.readIntArray(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0005': {
                            number5 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            array4 = IconHolder.readIntArray(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            flag3 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            flag2 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            rootTelemetryConfiguration = (RootTelemetryConfiguration)IconHolder.readParcelable((Parcel)receiver, header, RootTelemetryConfiguration.CREATOR);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, flag2, flag3, array4, number5, array6);
            }
            case 12: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                Bundle bundle = null;
                int number = 0;
                Feature[] featureArray = null;
                ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration)IconHolder.readParcelable((Parcel)receiver, header, ConnectionTelemetryConfiguration.CREATOR);
                            break;
                        }
                        case '\u0003': {
                            number = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            featureArray = (Feature[])IconHolder.readTypedArray((Parcel)receiver, header, Feature.CREATOR);
                            break;
                        }
                        case '\u0001': {
                            bundle = IconHolder.readBundle(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                zzk result = new zzk();
                result.x = bundle;
                result.y = featureArray;
                result.I = number;
                result.J = connectionTelemetryConfiguration;
                return result;
            }
            case 11: {
                return new BinderWrapper((Parcel)receiver);
            }
            case 10: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    if ((char)header != '\u0001') {
                        IconHolder.skipField(header, (Parcel)receiver);
                        continue;
                    }
                    number = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zzal(number);
            }
            case 9: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number1 = 0;
                boolean flag2 = false;
                boolean flag3 = false;
                int number4 = 0;
                int number5 = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0005': {
                            number5 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            number4 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            flag3 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            flag2 = IconHolder.readBoolean(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            number1 = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new RootTelemetryConfiguration(number1, flag2, flag3, number4, number5);
            }
            case 8: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number1 = 0;
                int number2 = 0;
                int number3 = 0;
                Scope[] scopeArray = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            scopeArray = (Scope[])IconHolder.readTypedArray((Parcel)receiver, header, Scope.CREATOR);
                            break;
                        }
                        case '\u0003': {
                            number3 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            number2 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            number1 = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zax(number1, number2, number3, scopeArray);
            }
            case 7: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number = 0;
                ConnectionResult connectionResult = null;
                IBinder iBinder = null;
                boolean flag4 = false;
                boolean flag5 = false;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        IconHolder.skipField(header, (Parcel)receiver);
                                        continue;
                                    }
                                    flag5 = IconHolder.readBoolean(header, (Parcel)receiver);
                                    continue;
                                }
                                flag4 = IconHolder.readBoolean(header, (Parcel)receiver);
                                continue;
                            }
                            connectionResult = (ConnectionResult)IconHolder.readParcelable((Parcel)receiver, header, ConnectionResult.CREATOR);
                            continue;
                        }
                        iBinder = IconHolder.readBinder(header, (Parcel)receiver);
                        continue;
                    }
                    number = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zav(number, iBinder, connectionResult, flag4, flag5);
            }
            case 6: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number1 = 0;
                int number3 = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    IconHolder.skipField(header, (Parcel)receiver);
                                    continue;
                                }
                                googleSignInAccount = (GoogleSignInAccount)IconHolder.readParcelable((Parcel)receiver, header, GoogleSignInAccount.CREATOR);
                                continue;
                            }
                            number3 = IconHolder.readInt(header, (Parcel)receiver);
                            continue;
                        }
                        account = (Account)IconHolder.readParcelable((Parcel)receiver, header, Account.CREATOR);
                        continue;
                    }
                    number1 = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new zat(number1, account, number3, googleSignInAccount);
            }
            case 5: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                long long4 = 0L;
                long long5 = 0L;
                int number1 = 0;
                int number2 = 0;
                int number3 = 0;
                String text6 = null;
                String text7 = null;
                int number8 = 0;
                int number9 = -1;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    switch ((char)header) {
                        default: {
                            IconHolder.skipField(header, (Parcel)receiver);
                            break;
                        }
                        case '\t': {
                            number9 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\b': {
                            number8 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0007': {
                            text7 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0006': {
                            text6 = IconHolder.readString(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0005': {
                            long5 = IconHolder.readLong(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0004': {
                            long4 = IconHolder.readLong(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0003': {
                            number3 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0002': {
                            number2 = IconHolder.readInt(header, (Parcel)receiver);
                            break;
                        }
                        case '\u0001': {
                            number1 = IconHolder.readInt(header, (Parcel)receiver);
                        }
                    }
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new MethodInvocation(number1, number2, number3, long4, long5, text6, text7, number8, number9);
            }
            case 4: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number = 0;
                ArrayList<MethodInvocation> arrayList = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            IconHolder.skipField(header, (Parcel)receiver);
                            continue;
                        }
                        arrayList = IconHolder.readTypedList((Parcel)receiver, header, MethodInvocation.CREATOR);
                        continue;
                    }
                    number = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new TelemetryData(arrayList, number);
            }
            case 3: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                int number = 0;
                String text = null;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            IconHolder.skipField(header, (Parcel)receiver);
                            continue;
                        }
                        text = IconHolder.readString(header, (Parcel)receiver);
                        continue;
                    }
                    number = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new ClientIdentity(number, text);
            }
            case 2: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                Uri uri = null;
                int number1 = 0;
                int number3 = 0;
                int number4 = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    IconHolder.skipField(header, (Parcel)receiver);
                                    continue;
                                }
                                number4 = IconHolder.readInt(header, (Parcel)receiver);
                                continue;
                            }
                            number3 = IconHolder.readInt(header, (Parcel)receiver);
                            continue;
                        }
                        uri = (Uri)IconHolder.readParcelable((Parcel)receiver, header, Uri.CREATOR);
                        continue;
                    }
                    number1 = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new WebImage(number1, uri, number3, number4);
            }
            case 1: {
                int end = IconHolder.readHeaderEnd((Parcel)receiver);
                Long long3 = null;
                Long long4 = null;
                int number1 = 0;
                int number2 = 0;
                int number5 = 0;
                while (((Parcel)receiver).dataPosition() < end) {
                    int header = ((Parcel)receiver).readInt();
                    char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        IconHolder.skipField(header, (Parcel)receiver);
                                        continue;
                                    }
                                    number5 = IconHolder.readInt(header, (Parcel)receiver);
                                    continue;
                                }
                                long4 = IconHolder.readLongObject(header, (Parcel)receiver);
                                continue;
                            }
                            long3 = IconHolder.readLongObject(header, (Parcel)receiver);
                            continue;
                        }
                        number2 = IconHolder.readInt(header, (Parcel)receiver);
                        continue;
                    }
                    number1 = IconHolder.readInt(header, (Parcel)receiver);
                }
                IconHolder.checkEnd(end, (Parcel)receiver);
                return new ModuleInstallStatusUpdate(number1, number2, long3, long4, number5);
            }
            case 0: 
        }
        int end = IconHolder.readHeaderEnd((Parcel)receiver);
        int number = 0;
        boolean flag = false;
        while (((Parcel)receiver).dataPosition() < end) {
            int header = ((Parcel)receiver).readInt();
            char c = (char)header;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    IconHolder.skipField(header, (Parcel)receiver);
                    continue;
                }
                flag = IconHolder.readBoolean(header, (Parcel)receiver);
                continue;
            }
            number = IconHolder.readInt(header, (Parcel)receiver);
        }
        IconHolder.checkEnd(end, (Parcel)receiver);
        return new ModuleInstallResponse(number, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            default: {
                return new IntentSenderRequest[size];
            }
            case 28: {
                return new ActivityResult[size];
            }
            case 27: {
                return new zac[size];
            }
            case 26: {
                return new StringToIntConverter[size];
            }
            case 25: {
                return new zaa[size];
            }
            case 24: {
                return new AdOverlayInfoParcel[size];
            }
            case 23: {
                return new zzc[size];
            }
            case 22: {
                return new FavaDiagnosticsEntity[size];
            }
            case 21: {
                return new zza[size];
            }
            case 20: {
                return new Requirements[size];
            }
            case 19: {
                return new MediaAppDetails[size];
            }
            case 18: {
                return new ApiFeatureRequest[size];
            }
            case 17: {
                return new StreamKey[size];
            }
            case 16: {
                return new DownloadRequest[size];
            }
            case 15: {
                return new ResultReceiver[size];
            }
            case 14: {
                return new GetServiceRequest[size];
            }
            case 13: {
                return new ConnectionTelemetryConfiguration[size];
            }
            case 12: {
                return new zzk[size];
            }
            case 11: {
                return new BinderWrapper[size];
            }
            case 10: {
                return new zzal[size];
            }
            case 9: {
                return new RootTelemetryConfiguration[size];
            }
            case 8: {
                return new zax[size];
            }
            case 7: {
                return new zav[size];
            }
            case 6: {
                return new zat[size];
            }
            case 5: {
                return new MethodInvocation[size];
            }
            case 4: {
                return new TelemetryData[size];
            }
            case 3: {
                return new ClientIdentity[size];
            }
            case 2: {
                return new WebImage[size];
            }
            case 1: {
                return new ModuleInstallStatusUpdate[size];
            }
            case 0: 
        }
        return new ModuleInstallResponse[size];
    }

    public MultiTypeCreator(int kind) {
        this.kind = kind;
    }
}
