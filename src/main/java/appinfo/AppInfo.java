/*
 * Builds a description of an SDK module from static fields of a named class and turns it into a
 * JSON object. load checks that the class exists and reads the module's name, version, build time
 * and three arrays reflectively. It resolves each permission against the running package and each
 * dependency against the class path. The six-argument constructor sets valid, and load uses it
 * only when name, version and date are all non-empty; the no-argument constructor stands for every
 * failure. toJsonObject then emits only non-blank fields, granted permissions and installed
 * dependencies.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.fileutil.FileUtils;
import app.render.util.ComposeUtils;
import app.text.AppHelper;
import meltarex.JsonArrayApi;
import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import offline.bridge.JsBridgeUtils;
import ui.popup2.CommonUtils;

public final class AppInfo
{
    /**
     * False only for instances made by the no-argument constructor, so callers can test this flag
     * instead of inspecting the strings.
     */
    public final boolean valid;
    public final String name;
    public final String version;
    public final String buildDate;
    /**
     * Holds the Integer values load could convert from the capability array; entries it could not
     * convert are absent.
     */
    public final List capabilities;
    /**
     * toJsonObject iterates this list as Permission, so every element must implement Permission or
     * a ClassCastException follows.
     */
    public final List permissions;
    /**
     * toJsonObject iterates this list as Dependency, so every element must implement Dependency.
     */
    public final List dependencies;

    /**
     * Stores the three lists as given, without copying, and marks the instance valid; their
     * element types must match what toJsonObject casts them to.
     */
    public AppInfo(String p_name,
                    String p_version,
                    String p_buildDate,
                    List p_capabilities,
                    List p_permissions,
                    List p_dependencies)
    {
        this.valid = true;
        this.name = p_name;
        this.version = p_version;
        this.buildDate = p_buildDate;
        this.capabilities = p_capabilities;
        this.permissions = p_permissions;
        this.dependencies = p_dependencies;
    }

    /**
     * Placeholder for a missing or unreadable module: each string comes from removeMarkers with an
     * empty argument, and the lists are immutable empty lists, so adding to them throws
     * UnsupportedOperationException.
     */
    public AppInfo() {
        this.valid = false;
        this.name = AppHelper.removeMarkers("");
        this.version = AppHelper.removeMarkers("");
        this.buildDate = AppHelper.removeMarkers("");
        this.capabilities = Collections.emptyList();
        this.permissions = Collections.emptyList();
        this.dependencies = Collections.emptyList();
    }

    // Reads the SDK metadata published as static fields of the given class; returns an invalid instance on any failure.
    public static AppInfo load(final Context context, final String p_apis)
    {
        // Checking existence first avoids a ClassNotFoundException for an absent module; any later
        // failure, including an Error such as a class that fails to link, falls to the Throwable
        // catch and gives an invalid instance.
        if (FileUtils.INSTANCE.classExists(p_apis) == false) {
            return new AppInfo();
        }
        try {
            final Class cls = Class.forName(p_apis);
            String _name = CommonUtils.toStringOrNull(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_MO)DUL*E_N+AME")));
            // When toStringOrNull yields null the placeholder is used instead, and the isEmpty
            // check at the end then judges it.
            final String _nameNew = _name==null?AppHelper.removeMarkers(""):_name;
            String _version = CommonUtils.toStringOrNull(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_VE)RSI*ON")));
            final String _versionNew = _version==null?AppHelper.removeMarkers(""):_version;
            // A build time that toLong cannot convert becomes 0L, so formatDate receives new
            // Date(0) instead of the load failing.
            final long _dateNum = CommonUtils.toLong(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_BU)ILD*_TI+ME_,MIL-LIS")), 0L);
            final String _date = FileUtils.INSTANCE.formatDate(new Date(_dateNum));
            final JsonArrayApi _featuresArray = CommonUtils.toJsonArrayOrEmpty(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_CA)PAB*ILI+TIE,S")), true);
            final ArrayList _capabilitiesList = new ArrayList();
            // length() is called on the array at once; a null here would be caught below and make
            // the whole result invalid.
            int _capabilitiesCount = _featuresArray.length();
            for (int _i = 0; _i<_capabilitiesCount; _i++) {
                // Entries that getInt cannot convert come back null and are dropped, so the list
                // can be shorter than the array: three entries with one non-numeric give two
                // capabilities.
                Integer _n = _featuresArray.getInt(_i);
                if (_n != null) {
                    _capabilitiesList.add(_n);
                }
            }
            final JsonArrayApi _permissionsArray = CommonUtils.toJsonArrayOrEmpty(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_PE)RMI*SSI+ONS")), true);
            final ArrayList _permissionsList = new ArrayList();
            for (int _j = 0, _max = _permissionsArray.length(); _j<_max; _j++) {
                final JsonObjectApi _permissionJson = _permissionsArray.getJsonObject(_j);
                // Entries that are not JSON objects give null and are skipped.
                if (_permissionJson != null) {
                    final String _permissionName = _permissionJson.getString(AppHelper.removeMarkers("nam(e"), AppHelper.removeMarkers(""));
                    final String _androidPermissionName = _permissionJson.getString(AppHelper.removeMarkers("pat(h"), AppHelper.removeMarkers(""));
                    // Whether a permission is granted is decided by PackageManager.checkPermission
                    // for this app's own package, so the flag reflects the state at load time
                    // only.
                    final boolean _permissionGranted = context.getPackageManager().checkPermission(_androidPermissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                    _permissionsList.add(new PermissionEntry(_permissionName, _permissionGranted));
                }
            }
            final JsonArrayApi _dependenciesArray = CommonUtils.toJsonArrayOrEmpty(FileUtils.getStaticField(cls, AppHelper.removeMarkers("SDK(_DE)PEN*DEN+CIE,S")), true);
            final ArrayList _dependenciesList = new ArrayList();
            for (int _k = 0, dMax = _dependenciesArray.length(); _k<dMax; _k++) {
                final JsonObjectApi _dependencyJson = _dependenciesArray.getJsonObject(_k);
                if (_dependencyJson != null) {
                    final String _dependencyName = _dependencyJson.getString(AppHelper.removeMarkers("nam(e"), AppHelper.removeMarkers(""));
                    final String _androidClassOrPackage = _dependencyJson.getString(AppHelper.removeMarkers("pat(h"), AppHelper.removeMarkers(""));
                    // A dependency counts as installed only when classExists accepts its path
                    // entry; like the permission flags, the answer is fixed when load runs.
                    final boolean _installed = FileUtils.INSTANCE.classExists(_androidClassOrPackage);
                    _dependenciesList.add(new DependencyEntry(_dependencyName, _installed));
                }
            }
            // All three strings must be non-empty; otherwise the capability, permission and
            // dependency lists built above are discarded and an invalid instance is returned.
            if (_nameNew.isEmpty()==false
                        && _versionNew.isEmpty()==false
                            && _date.isEmpty()==false) {
                return new AppInfo(_nameNew,
                        _versionNew,
                        _date,
                        _capabilitiesList,
                        _permissionsList,
                        _dependenciesList);
            }
            return new AppInfo();
        } catch (Throwable e) {
            return new AppInfo();
        }
    }

    /**
     * Builds a fresh object on each call and adds a key only when it has content: blank strings,
     * an empty capability list and empty filtered arrays are left out, so consumers must treat
     * every key as optional.
     */
    public final JsonObjectWrapper toJsonObject()
    {
            final JsonObjectWrapper _tempResult = JsonObjectWrapper.empty();
            final String _nameTemp = this.name;
            if (ComposeUtils.isBlank(_nameTemp) == false) {
                _tempResult.putString(AppHelper.removeMarkers("nam(e"), _nameTemp);
            }
            final String _versionTemp = this.version;
            if (ComposeUtils.isBlank(_versionTemp) == false) {
                _tempResult.putString(AppHelper.removeMarkers("ver(sio)n"), _versionTemp);
            }
            final String _buildDateTemp = this.buildDate;
            if (ComposeUtils.isBlank(_buildDateTemp) == false) {
                _tempResult.putString(AppHelper.removeMarkers("bui(ldD)ate"), _buildDateTemp);
            }
            final List _capabilitiesTemp = this.capabilities;
            if (_capabilitiesTemp.isEmpty() == false) {
                // Capabilities leave as one string built by toBitmaskString, not as a JSON array.
                final String _result = JsBridgeUtils.toBitmaskString(_capabilitiesTemp);
                _tempResult.putString(AppHelper.removeMarkers("cap(abi)lit*ies"), _result);
            }
            // Only the names of granted permissions are collected; denied ones are dropped rather
            // than sent as false.
            final JsonArrayWrapper _grantedPermissions = JsonArrayWrapper.empty();
            final List _permissions = this.permissions;
            final Iterator<Permission> _i = _permissions.iterator();
            while (_i.hasNext()) {
                final Permission _permission = _i.next();
                if (_permission.isGranted()) {
                    final String _permName = _permission.getName();
                    // add on JsonArrayWrapper takes no lock itself, so this block holds the
                    // wrapper's monitor the way its synchronized add methods do.
                    synchronized(_grantedPermissions) {
                        _grantedPermissions.add(_permName);
                    }
                }
            }
            if (_grantedPermissions.length()>0) {
                _tempResult.putArray(AppHelper.removeMarkers("per(mis)sio*ns"), _grantedPermissions);
            }
            // Installed dependencies go through addString, which synchronizes itself; uninstalled
            // ones are left out.
            final JsonArrayWrapper _installedDependencies = JsonArrayWrapper.empty();
            final List _dependences = this.dependencies;
            for (final Iterator<Dependency> i = _dependences.iterator(); i.hasNext(); ) {
                final Dependency _dependency = i.next();
                if (_dependency.isInstalled()) {
                    final String _depName = _dependency.getName();
                    _installedDependencies.addString(_depName);
                }
            }
            if (_installedDependencies.length()>0) {
                _tempResult.putArray(AppHelper.removeMarkers("dep(end)enc*ies"), _installedDependencies);
            }
            return _tempResult;
    }
}
