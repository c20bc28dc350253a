// Stand-in for the client libraries' volume information (com.novell.service.file.nw): a volume's directory name and
// its free space, taken from the disk the stand-in runs on.
package com.novell.service.file.nw;

import java.io.File;

public class VolumeInformation
{
    private static final long SECTOR = 512, SECTORS_PER_CLUSTER = 8;
    private final String directoryServicesName;
    private final long freeClusters;

    public VolumeInformation(String directoryServicesName)
    {
        this.directoryServicesName = directoryServicesName;
        freeClusters = new File(System.getProperty("java.io.tmpdir")).getUsableSpace() / (SECTOR * SECTORS_PER_CLUSTER);
    }

    public String getDirectoryServicesName()
    {
        return directoryServicesName;
    }

    public long getSectorsPerCluster()
    {
        return SECTORS_PER_CLUSTER;
    }

    public long getSectorSize()
    {
        return SECTOR;
    }

    public long getFreeClusters()
    {
        return freeClusters;
    }

    public long getSubAllocFreeableClusters()
    {
        return 0;
    }

    public long getFreeableLimboSectors()
    {
        return 0;
    }
}
